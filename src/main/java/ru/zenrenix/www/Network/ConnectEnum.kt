/*
 * Lists connection stages; isSuccessAuth is true only for SuccessAuth.
 */
package ru.zenrenix.www.Network

enum class ConnectEnum{
    Disconnect,
    None,
    CreateSocket,
    ConnectTCP,
    SuccessConnect,
    StartAuth,
    SuccessAuth;

    fun isSuccessAuth(): Boolean{
        return this == SuccessAuth
    }
}

/*
 * Flags for server connection and settings loading, both false by default.
 */
package ru.zenrenix.www.auth.authmain.domain

data class StatusData(
    val isConnectServer: Boolean = false,
    val isLoadServerSettings: Boolean = false
)

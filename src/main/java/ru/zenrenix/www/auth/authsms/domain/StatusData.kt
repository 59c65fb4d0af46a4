/*
 * Two server status flags kept as one immutable value; both default to false.
 */
package ru.zenrenix.www.auth.authsms.domain

data class StatusData(
        val isConnectServer: Boolean = false,
        val isLoadServerSettings: Boolean = false
)

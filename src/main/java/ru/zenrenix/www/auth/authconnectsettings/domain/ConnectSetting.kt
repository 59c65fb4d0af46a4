/*
 * Server address and port kept as strings, both empty by default.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

data class ConnectSetting(
    val serverAddress: String = "",
    val serverPort: String = ""
)

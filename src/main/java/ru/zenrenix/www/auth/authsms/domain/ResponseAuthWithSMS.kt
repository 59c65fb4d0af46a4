/*
 * Result of a successful code check, where login holds the driver id.
 */
package ru.zenrenix.www.auth.authsms.domain

data class ResponseAuthWithSMS(
        val isResponse: Boolean = false,
        val login: Int = 0,
        val password: String = "",
        val recovery: Boolean = false
)

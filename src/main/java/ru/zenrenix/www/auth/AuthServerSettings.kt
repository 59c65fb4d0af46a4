/*
 * Server-side auth feature flags; every flag defaults to false.
 */
package ru.zenrenix.www.auth

data class AuthServerSettings(
    val accepted: Boolean = false,
    val useAuthSMS: Boolean = false,
    val usePasswordRecovery: Boolean = false,
    val useNewAuthType : Boolean = false
)

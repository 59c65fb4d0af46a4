/*
 * Carries a phone string and a recovery flag as one immutable value; recovery defaults to false.
 */
package ru.zenrenix.www.auth.authsms.domain

data class SMSData(
        val phone: String = "",
        val recovery: Boolean = false
)

/*
 * Holds the result of starting SMS login; by default success is false, errorCode is -1 and the
 * wait is 0.
 */
package ru.zenrenix.www.auth.authsms.domain

data class ResultStartAuthWithSMS(
        val success: Boolean = false,
        val errorCode: Int = -1,
        val canSendSmsAgainAfterMin: Int = 0
)

/*
 * Holds the result of finishing SMS login; by default success is false and errorCode is -1.
 */
package ru.zenrenix.www.auth.authsms.domain

data class ResultFinishAuthWithSMS(
        val success: Boolean = false,
        val errorCode: Int = -1,
        val driverId: Int = 0,
        val password: String = ""
)

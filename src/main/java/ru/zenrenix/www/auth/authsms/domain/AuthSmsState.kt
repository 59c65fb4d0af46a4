/*
 * Immutable screen state for SMS login; a sec of -1 means no countdown is shown, and firstSendSms
 * guards against a repeated first request.
 */
package ru.zenrenix.www.auth.authsms.domain

data class AuthSmsState(
        val dataResult: FieldResult = FieldResult.None,
        val smsData: SMSData = SMSData(),
        val sec: Int = -1,
        val enableEnterButton: Boolean = false,
        val response: ResponseAuthWithSMS = ResponseAuthWithSMS(),
        val firstSendSms: Boolean = false,
        val smsCode: String = ""
)

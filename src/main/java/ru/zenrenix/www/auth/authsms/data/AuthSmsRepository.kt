/*
 * Declares the data access for SMS sign-in: reading the stored phone and recovery flag, watching
 * connection status and incoming codes, and a two-step server exchange. Each send call has a
 * matching Observable that delivers its result.
 */
package ru.zenrenix.www.auth.authsms.data

import io.reactivex.Observable

import ru.zenrenix.www.auth.authmain.domain.StatusData
import ru.zenrenix.www.auth.authsms.domain.ResultFinishAuthWithSMS
import ru.zenrenix.www.auth.authsms.domain.ResultStartAuthWithSMS
import ru.zenrenix.www.auth.authsms.domain.SMSData

interface AuthSmsRepository {
    fun getSMSData(): SMSData
    fun getConnectStatus(): Observable<StatusData>
    fun getCode(): Observable<String>
    /**
     * Returns nothing; the outcome is read from getResultStartAuthWithSMSSubject.
     */
    fun startAuthWithSMS(phone: String, recovery: Boolean)
    fun getResultStartAuthWithSMSSubject(): Observable<ResultStartAuthWithSMS>
    /**
     * Returns nothing; the outcome is read from getResultFinishAuthWithSMSSubject.
     */
    fun finishAuthWithSMS(phone: String, recovery: Boolean, code: String)
    fun getResultFinishAuthWithSMSSubject(): Observable<ResultFinishAuthWithSMS>
    fun saveResultAuthData(phone: String, driverId: String, password: String)
}

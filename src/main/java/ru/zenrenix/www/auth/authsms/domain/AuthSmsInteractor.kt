/*
 * Contract for the SMS login step: load the phone data, request or resend a code, check a typed
 * code, and expose streams for connection status, server results and incoming codes.
 */
package ru.zenrenix.www.auth.authsms.domain

import io.reactivex.Observable

import ru.zenrenix.www.auth.authmain.domain.StatusData
import ru.zenrenix.www.core.domain.Interactor

interface AuthSmsInteractor : Interactor<AuthSmsState> {

    fun getSMSData()

    fun getConnectStatus(): Observable<StatusData>

    fun startAuth()

    fun getResultStartAuthSubject(): Observable<ResultStartAuthWithSMS>

    fun getResultFinishAuthSubject(): Observable<ResultFinishAuthWithSMS>

    fun getCode(): Observable<String>

    fun checkCode(code: String)

}

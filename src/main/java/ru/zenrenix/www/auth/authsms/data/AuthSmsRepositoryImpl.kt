/*
 * Implements AuthSmsRepository by delegating to Network for the server exchange, to AppPreference
 * for stored credentials, and to Core for the recovery flag and SMS codes. Send methods return at
 * once. Their results come back on the Network subjects exposed by the matching getters, so
 * callers pair each send with its result stream. saveResultAuthData stores the phone, login and
 * password, then calls connect.
 */
package ru.zenrenix.www.auth.authsms.data

import io.reactivex.Observable

import javax.inject.Inject

import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.auth.authmain.domain.StatusData
import ru.zenrenix.www.auth.authsms.domain.ResultFinishAuthWithSMS
import ru.zenrenix.www.auth.authsms.domain.ResultStartAuthWithSMS
import ru.zenrenix.www.auth.authsms.domain.SMSData
import ru.zenrenix.www.core.data.preferences.AppPreference

class AuthSmsRepositoryImpl @Inject constructor(
    private val network: Network,
    private val appPreference: AppPreference
): AuthSmsRepository {

    /**
     * Built anew on each call from current storage and Core, so it reflects the latest saved phone
     * and recovery flag rather than a snapshot.
     */
    override fun getSMSData(): SMSData {
        return SMSData(
            phone = appPreference.getPhoneOrDriverId(),
            recovery =  Core.isRecovery()
        )
    }

    override fun getConnectStatus(): Observable<StatusData> {
        // distinctUntilChanged drops any status equal to the one just before it, so subscribers
        // hear only changes and not repeats.
        return network.connectServerStatusSubject.distinctUntilChanged()
    }

    override fun getCode(): Observable<String> {
        return Core.observeSmsCode()
    }

    override fun startAuthWithSMS(phone: String, recovery: Boolean) {
        network.sendStartAuthWithSMSConfirm(phone, recovery)
    }

    override fun getResultStartAuthWithSMSSubject(): Observable<ResultStartAuthWithSMS> {
        return network.resultStartAuthWithSMSSubject
    }

    override fun finishAuthWithSMS(phone: String, recovery: Boolean, code: String) {
        network.sendFinishAuthWithSMSConfirm(phone, recovery, code)
    }

    override fun getResultFinishAuthWithSMSSubject(): Observable<ResultFinishAuthWithSMS> {
        return network.resultFinishAuthWithSMSSubject
    }

    override fun saveResultAuthData(phone: String, driverId: String, password: String) {
        // The phone, driverId (stored as the login) and password are written first; connect is
        // called last, after all three are set.
        appPreference.setPhoneOrDriverId(phone)
        appPreference.setLogin(driverId)
        appPreference.setPassword(password)
        appPreference.connect()
    }
}

/*
 * Declares the data operations behind the login screen: reading the saved login, car id and
 * candidate data, saving login, car id and password values, starting and stopping authorization,
 * and observing auth results, server settings and deep-link flags.
 */
package ru.zenrenix.www.auth.authlogin.data

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authlogin.domain.AuthLogin

interface AuthLoginRepository {
    fun getLoginData(): AuthLogin
    fun getLoginDataSingle(): Single<AuthLogin>
    fun getAuthBeforeStart(): Boolean
    fun useCarId(): Boolean
    fun saveLoginAndCarId(login: String, carId: String)
    fun saveLoginOrPhoneData(login: String, carId: String)
    fun savePassword(password: String)
    fun savePasswordHash(oldPassword: String, newPassword: String)
    /**
     * Returns an Int hash of the password text, not the text itself.
     */
    fun getHashPassword(password: String): Int
    fun getAuthResult(): Observable<Int>
    fun getAuthServerSettings(): Observable<AuthServerSettings>
    fun stopAuth()
    fun startAuthWithSMS(phone: String, recovery: Boolean)
    fun setNeedAuth()
    fun setLoadingAuthSettingsMode(authMode: Boolean)
    fun wasSuccessAuth(): Boolean
    fun getApplyDeepLinkObservable(): Observable<Optional<Boolean>>
}

/*
 * Declares the login screen's business operations on top of Interactor<AuthLoginState>: streams
 * for login data, server settings, auth results and deep links, plus actions to save credentials,
 * check a phone, start SMS authorization and switch auth-settings loading mode.
 */
package ru.zenrenix.www.auth.authlogin.domain

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.core.domain.Interactor

interface AuthLoginInteractor : Interactor<AuthLoginState>{
    val loginData: Single<AuthLogin>
    val authServerSettings: Observable<AuthServerSettings>
    val authResult: Observable<Int>
    fun onResume()
    fun saveLoginData(login: String, password: String, carId: String, visibleCarId: Boolean)
    fun saveLoginAndCarId(login: String, carId: String)
    fun setLoadingAuthSettingsMode(authMode: Boolean)
    fun onLoadingAuthSettingsMode()
    fun checkPhone(login: String)
    fun authWithSMS(login: String)
    val applyDeepLinkObservable: Observable<Optional<Boolean>>
}

/*
 * Keeps the authorization mode in a BehaviorSubject that starts as false. Each subscriber first
 * gets the current value, then every value passed to setLoadingAuthSettingsMode.
 */
package ru.zenrenix.www.auth.core.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class AuthMainSourceImpl @Inject constructor() : AuthMainSource {
    private val authModeSubject = BehaviorSubject.createDefault(false)
    override fun observeAuthMode(): Observable<Boolean> = authModeSubject
    override fun setLoadingAuthSettingsMode(authMode: Boolean) {
        authModeSubject.onNext(authMode)
    }
}

/*
 * Implements the login repository by reading and writing AppPreference values and driving Network
 * and AuthMainSource. The read methods build AuthLogin snapshots from stored preferences, and
 * getLoginDataSingle also merges in the candidate record from CandidateSource. The save methods
 * write preferences; saveLoginOrPhoneData and savePasswordHash then call appPreference.connect(),
 * so their values are stored before that call. Starting and stopping authorization go through
 * Network, whose subjects also feed the result and settings streams.
 */
package ru.zenrenix.www.auth.authlogin.data

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authlogin.domain.AuthLogin
import ru.zenrenix.www.auth.core.data.AuthMainSource
import ru.zenrenix.www.core.data.candidate.CandidateSource
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.utils.Utils

class AuthLoginRepositoryImpl @Inject
constructor(private val appPreference: AppPreference,
            private val network: Network,
            private val candidateSource: CandidateSource,
            private val authMainSource: AuthMainSource) : AuthLoginRepository {

    override fun getLoginData(): AuthLogin{
        return AuthLogin(
                login = appPreference.getPhoneOrDriverId(),
                carId = appPreference.getCarId(),
                useCarId = appPreference.getEditCarIdBeforeStart()
        )
    }

    override fun getLoginDataSingle(): Single<AuthLogin> {
        return candidateSource.getCandidateStateSingle()
            .map { candidate ->
                val savedPhone = appPreference.getPhoneOrDriverId()
                // A saved login that is not blank wins; otherwise a positive driverId becomes the
                // login, so no saved login and driverId 42 give "42", while a driverId of 0 or
                // below leaves the login empty.
                val candidatePhone = when {
                    savedPhone.isNotBlank() -> savedPhone
                    candidate.driverId > 0 -> candidate.driverId.toString()
                    else -> ""
                }

                AuthLogin(
                    login = candidatePhone,
                    candidatePasswordHash = candidate.password,
                    candidateNewPasswordHash = candidate.newPassword,
                    candidateLogin = candidate.driverId.toString(),
                    carId = appPreference.getCarId(),
                    useCarId = appPreference.getEditCarIdBeforeStart(),
                    isVisibleCandidatePassword = appPreference.getAuthBeforeStart() && appPreference.wasSuccessAuthorization())
            }
    }

    // distinctUntilChanged drops a result code equal to the previous one, so subscribers see each
    // change once.
    override fun getAuthResult(): Observable<Int> = network.resultAuthSubject.distinctUntilChanged()

    override fun getAuthServerSettings(): Observable<AuthServerSettings> = network.authSettingsSubject

    override fun saveLoginOrPhoneData(login: String, carId: String) {
        appPreference.setPhoneOrDriverId(login)
        appPreference.setCarId(carId)
        // Both values are written as given, even when empty, and the test-auth flag is set before
        // the network starts and connects.
        appPreference.setTestAuth(true)

        network.start()
        appPreference.connect()
    }

    override fun savePassword(password: String) {
        appPreference.setPassword(password)
    }

    override fun saveLoginAndCarId(login: String, carId: String) {
        // Empty arguments are skipped, so the stored login or car id stays unchanged.
        if (login.isNotEmpty()) {
            appPreference.setPhoneOrDriverId(login)
        }
        if (carId.isNotEmpty()) {
            appPreference.setCarId(carId)
        }
    }

     override fun savePasswordHash(oldPassword: String, newPassword: String) {
        appPreference.setPasswordHash(oldPassword, newPassword)
        // The network is handed the stored login with these hashes, so the candidate's auth uses them.
        appPreference.connect()
    }

    override fun setNeedAuth() {
        network.setNeedAuth(true)
    }

    override fun startAuthWithSMS(phone: String, recovery: Boolean ) {
        // Recovery mode and the need-auth flag are set first; the network is started only when it
        // is not already connected to the server.
        Core.setRecovery(recovery)
        network.setNeedAuth(false)

        if (!network.isConnectionServer()) {
            network.start()
        }
    }

    override fun stopAuth() {
        // The network is stopped before its auth state is reset.
        network.stop()
        network.resetAuth()
    }

    override fun setLoadingAuthSettingsMode(authMode: Boolean) {
        authMainSource.setLoadingAuthSettingsMode(authMode)
    }

    override fun getHashPassword(password: String): Int = Utils.hashString(password)
    override fun wasSuccessAuth(): Boolean = appPreference.wasSuccessAuthorization()
    override fun getAuthBeforeStart(): Boolean = appPreference.getAuthBeforeStart()
    override fun useCarId(): Boolean = appPreference.getEditCarIdBeforeStart()
    override fun getApplyDeepLinkObservable(): Observable<Optional<Boolean>> = appPreference.observeApplyDeepLink()
}

/*
 * Implements AuthMainRepository by reading the application preferences, the network layer's
 * subjects and resources, and by delegating candidate data to a lazily resolved CandidateSource
 * and loading mode to AuthMainSource. Sheet selection happens in two places: getStartState picks a
 * one-off sheet from current values, while getCandidateStateObservable recomputes it whenever
 * candidate state, the started-work flag or the deep-link flag change. Connection commands go to
 * preferences, Core and Network in a fixed order, and most streams are handed out straight from
 * the network subjects.
 */
package ru.zenrenix.www.auth.authmain.data

import android.content.Context

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Observable
import io.reactivex.Single

import java.util.Optional

import javax.inject.Inject

import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authmain.domain.AuthSheet
import ru.zenrenix.www.auth.authmain.domain.ConnectResultData
import ru.zenrenix.www.auth.authmain.domain.StatusData
import ru.zenrenix.www.auth.core.data.AuthMainSource
import ru.zenrenix.www.core.data.candidate.CandidateSource
import ru.zenrenix.www.core.data.candidate.CandidateStatus
import ru.zenrenix.www.core.data.preferences.AppPreference

/**
 * When the network's latest auth result equals this code, getStartState goes straight to the login
 * sheet before any other check.
 */
private const val AUTH_COLLISION_ERROR_CODE = 257

class AuthMainRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appPreference: AppPreference,
    private val network: Network,
    private val authMainSource: AuthMainSource
): AuthMainRepository {
    /**
     * Field-injected through dagger.Lazy, so CandidateSource is only created on the first get() in
     * getTaxiPhone or getCandidateStateObservable.
     */
    @Inject lateinit var candidateSource: Lazy<CandidateSource>

    override fun isTablet(): Boolean = context.resources.getBoolean(R.bool.isTablet)

    // Получение начального состояние экрана авторизации
    override fun getStartState(): AuthSheet {
        // Checks run in priority order: the auth-result code, then an unfinished candidate flow,
        // then empty connection settings. Example: a result other than 257, isUseCandidate true
        // and no successful authorization yield QuestSheet; with a successful authorization and
        // saved connection settings, the result is ConnectSheet.
        return if (network.resultAuthSubject.value == AUTH_COLLISION_ERROR_CODE) {
            AuthSheet.LoginSheet
        } else {
            if (appPreference.isUseCandidate && !appPreference.wasSuccessAuthorization()) {
                AuthSheet.QuestSheet
            } else {
                if (appPreference.isEmptyNetworkConnectPreference()) {
                    // With no saved connection settings, the resource flag decides between the
                    // settings sheet and the login sheet.
                    if (context.resources.getBoolean(R.bool.is_available_address)) {
                        AuthSheet.SettingsSheet
                    } else {
                        AuthSheet.LoginSheet
                    }
                } else {
                    AuthSheet.ConnectSheet
                }
            }
        }
    }

    // Необходимость отображения телефона службы такси на экране подключения
    override fun needShowPhone(): Boolean =
        appPreference.isUseCandidate && !appPreference.isEmptyNetworkConnectPreference()

    // Получить результат подключения
    override fun getConnectResult(): Observable<ConnectResultData> =
        Observable.combineLatest(network.connectServerStatusSubject,
                                 network.resultAuthSubject.distinctUntilChanged(),
                                 { status, auth -> ConnectResultData(true,
                                                                     status.isConnectServer,
                                                                     auth == 0,
                                                                     appPreference.isEmptyLoginOrPass(),
                                                                     appPreference.authBeforeStart)
                                 })

    /**
     * Returns the network subject directly, so subscribers get its emissions unchanged.
     */
    override fun getConnectStatus(): Observable<StatusData> = network.connectServerStatusSubject

    /**
     * Preferences are updated first, then the service is started, then the network checks its
     * connection.
     */
    override fun connect() {
        appPreference.connect()
        Core.startService()
        network.checkConnect()
    }

    override fun startNetwork(sendAuth: Boolean){
        network.start()
        // Auth is always marked as needed, even when sendAuth is false; only the immediate request
        // depends on the flag.
        network.setNeedAuth(true)
        if (sendAuth) {
            network.sendAuthByPhoneOrId()
        }
    }

    override fun getTaxiPhone(): Single<String> = candidateSource.get().getTaxiPhone()
    /**
     * combineLatest emits only after all three sources have emitted once. The started-work value
     * itself is ignored and re-read from preferences, so its emission only triggers recomputation,
     * and distinctUntilChanged drops repeated sheets.
     */
    override fun getCandidateStateObservable(): Observable<AuthSheet> =
            Observable.combineLatest(candidateSource.get().getCandidateStateObservable(),
                                     appPreference.observeCandidateStartedWork(),
                                     appPreference.observeApplyDeepLink(),
                                     { candidate, _, deepLinkStatus ->
                                         if (candidate.status == CandidateStatus.Stopped &&
                                             appPreference.authBeforeStart && appPreference.wasSuccessAuthorization()) {
                                             // A stopped candidate with auth-before-start and a
                                             // past successful authorization goes to login ahead
                                             // of every other rule.
                                             AuthSheet.LoginSheet
                                         } else if (deepLinkStatus.isPresent && deepLinkStatus.get()) {
                                             // A present and true deep-link flag also forces
                                             // login; an empty Optional falls through to the
                                             // checks below.
                                             AuthSheet.LoginSheet
                                         } else {
                                             // Пароль кандидата уже известен
                                             val hasPassword = (appPreference.password != 0 &&
                                                                candidate.password.isNotBlank()) ||
                                                               candidate.newPassword.isNotBlank()
                                             // Логин не задан или совпадает с идентификатором водителя кандидата
                                             val isSameDriver = candidate.driverId > 0 &&
                                                                (appPreference.login.isBlank() ||
                                                                 appPreference.login == candidate.driverId.toString())
                                             // Example: a successful candidate status with a known
                                             // password, started work, driverId 42 and a blank
                                             // login gives SuccessCandidateStart. The same with
                                             // login "7" gives LoginSheet, and work not started
                                             // gives QuestSheet.
                                             if (candidate.status.isSuccessCandidate() && hasPassword) {
                                                 if (!appPreference.isCandidateStartedWork) {
                                                     AuthSheet.QuestSheet
                                                 } else if (isSameDriver) {
                                                     AuthSheet.SuccessCandidateStart
                                                 } else {
                                                     AuthSheet.LoginSheet
                                                 }
                                             } else if (appPreference.isEmptyNetworkConnectPreference()) {
                                                 AuthSheet.SettingsSheet
                                             } else if (appPreference.isUseCandidate) {
                                                 // Reached only when connection settings are saved,
                                                 // since the empty case was handled above.
                                                 if (!candidate.status.isSuccessCandidate() &&
                                                     !appPreference.wasSuccessAuthorization()) {
                                                     AuthSheet.QuestSheet
                                                 } else {
                                                     AuthSheet.LoginSheet
                                                 }
                                             } else {
                                                 AuthSheet.ConnectSheet
                                             }
                                         }
                                     }).distinctUntilChanged()

    /**
     * Same condition as needShowPhone.
     */
    override fun useCandidate(): Boolean =
        appPreference.isUseCandidate && !appPreference.isEmptyNetworkConnectPreference()

    override fun onChangeTheme(): Observable<Unit> = appPreference.observeThemeChanged()

    override fun setSMSCode(code: String) = Core.setSmsCode(code)

    override fun applyDeepLinkObservable(): Observable<Optional<Boolean>> = appPreference.observeApplyDeepLink()

    override fun isCandidateStartedWork(): Boolean = appPreference.isCandidateStartedWork

    override fun getAuthSettingsObservable(): Observable<AuthServerSettings> = network.authSettingsSubject

    override fun wasSuccessAuth(): Boolean = appPreference.wasSuccessAuthorization()

    override fun authBeforeStart(): Boolean = appPreference.authBeforeStart

    /**
     * Emits the flag for every settings emission, repeats included, since nothing filters
     * duplicates.
     */
    override fun getNewAuthType(): Observable<Boolean> =
        network.authSettingsSubject.map { authServerSettings -> authServerSettings.useNewAuthType }

    override fun observeLoadingAuthSettingsMode(): Observable<Boolean> = authMainSource.observeAuthMode()

    /**
     * Loading mode is kept in AuthMainSource, which observeLoadingAuthSettingsMode reads back.
     */
    override fun setLoadingAuthSettingsMode(authMode: Boolean) = authMainSource.setLoadingAuthSettingsMode(authMode)
}

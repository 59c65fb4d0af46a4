/*
 * Drives the login screen state: it validates an entered login, password, car id or phone, saves
 * them through the repository, starts the network and turns the server's numeric auth result into
 * a field error. Each change replaces the immutable AuthLoginState held by BaseModel with a
 * modified copy. The authResult, authServerSettings and loginData streams act only when
 * subscribed, and they update state inside their side-effect callbacks. A manual login sets
 * waitConnect in connect(). authResult then reports an error only for a positive code that arrives
 * while that flag is set.
 */
package ru.zenrenix.www.auth.authlogin.domain

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authlogin.data.AuthLoginRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

/**
 * Minimum length checkPhoneAuthByRecovery accepts; an 8-character login yields FieldError.Phone.
 */
private const val MIN_PHONE_NUMBER = 9

class AuthLoginModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: AuthLoginRepository,
    private val network: Network
) :
    BaseModel<AuthLoginState>(AuthLoginState(), schedulers), AuthLoginInteractor {

    /**
     * Each access builds a new stream, and null results are ignored.
     */
    override val authResult get() =
        repository.getAuthResult().ioToMain(schedulers).doOnNext { result: Int? ->
            if (result != null) {
                state = with(state) {
                    // Recomputed on every result, so a later nonzero code sets successAuth back to
                    // false.
                    copy(successAuth = result == 0)
                }
                // A zero or negative code, or any code arriving while no connect is pending, only
                // updates successAuth.
                if (result > 0 && state.waitConnect) {
                    // Keeps the saved password only when a candidate hash exists and the login
                    // equals the candidate login.
                    if (state.loginData.candidatePasswordHash.isBlank() || state.loginData.login != state.loginData.candidateLogin) {
                        repository.savePassword("")
                    }
                    // Cleared before reporting, so a repeated failure code is not reported again.
                    state = with(state) { copy(waitConnect = false) }
                    sayErrorCode(result)
                    repository.stopAuth()
                }
            }
        }

    /**
     * Unlisted codes such as 6 or 14 fall to Unknown; for example 257 becomes Collision.
     */
    private fun sayErrorCode(code: Int) {
        when (code) {
            1 -> state = with(state) { copy(dataError = FieldError.IncorrectLoginOrPass) }
            2 -> state = with(state) { copy(dataError = FieldError.Fired) }
            3 -> state = with(state) { copy(dataError = FieldError.Blocked) }
            4 -> state = with(state) { copy(dataError = FieldError.CarDeleted) }
            5 -> state = with(state) { copy(dataError = FieldError.CrewDeleted) }
            7 -> state = with(state) { copy(dataError = FieldError.NoShift) }
            8 -> state = with(state) { copy(dataError = FieldError.NotFoundCrew) }
            9 -> state = with(state) { copy(dataError = FieldError.NotFoundCar) }
            10 -> state = with(state) { copy(dataError = FieldError.ConnectionLimiting) }
            11 -> state = with(state) { copy(dataError = FieldError.Deleted) }
            12 -> state = with(state) { copy(dataError = FieldError.PhoneNotFound) }
            13 -> state = with(state) { copy(dataError = FieldError.IncorrectPhone) }
            255 -> state = with(state) { copy(dataError = FieldError.VersionDontSupport) }
            256 -> state = with(state) { copy(dataError = FieldError.ConnectError) }
            257 -> state = with(state) { copy(dataError = FieldError.Collision) }
            else -> {
                state = with(state) { copy(dataError = FieldError.Unknown) }
            }
        }
        // Resetting right away makes the error a one-time value, and the stored state is left with
        // None.
        state = with(state) { copy(dataError = FieldError.None) }
    }

    /**
     * Settings are ignored unless accepted, and while a deep link is being applied.
     */
    override val authServerSettings get() =
        repository.getAuthServerSettings().ioToMain(schedulers).doOnNext {
            if (it.accepted && !state.applyDeepLinkMode) {
                val candidate = state.loginData.isSuccessCandidate
                // Auto-login by candidate happens only before any successful auth. It bypasses
                // connect(), so waitConnect stays false and authResult does not report this
                // attempt's failures.
                val calcCandidate: Boolean = candidate && !repository.wasSuccessAuth()
                if (calcCandidate) {
                    network.start()
                    network.needAuth = true
                    network.sendAuthByPhoneOrId()
                }
                if (candidate) {
                    state = with(state) { copy(loginData = state.loginData.copy(needAuth = calcCandidate)) }
                }
                // During a first candidate attempt, state keeps its earlier settings.
                if (!candidate || repository.wasSuccessAuth()) {
                    state = with(state) { copy(authServerSettings = it) }
                }

                if (it.useAuthSMS) {
                    state = with(state) { copy(loginData = state.loginData.copy(useCarId = false)) }

                    // After a prior success with auth-before-start set, smsAuthSent goes back to
                    // false.
                    if (repository.getAuthBeforeStart() && repository.wasSuccessAuth()) {
                        state = with(state) {
                            copy(loginData = state.loginData.copy(smsAuthSent = false))
                        }
                    }
                }
            }
        }

    override fun saveLoginData(
        login: String,
        password: String,
        carId: String,
        visibleCarId: Boolean
    ) {
        // In SMS mode the login is treated as a phone, and password and carId are ignored.
        if (state.authServerSettings.useAuthSMS && (!state.loginData.isSuccessCandidate || repository.getAuthBeforeStart())) {
            authWithSMS(login)
            return
        }

        // The first failing check wins, in the order shown.
        val error: FieldError = when {
            login.isBlank() -> FieldError.Login
            password.isBlank() -> FieldError.Password
            // A zero hash counts as a wrong password, except for the candidate login, which skips
            // this check.
            login != state.loginData.candidateLogin && repository.getHashPassword(password) == 0 -> FieldError.IncorrectLoginOrPass
            carId.isBlank() && visibleCarId -> FieldError.CarId
            else -> FieldError.None
        }

        if (error.isError) {
            state = with(state) { copy(dataError = error) }
            state = with(state) { copy(dataError = FieldError.None) }
        } else {
            repository.savePassword(password)
            repository.saveLoginOrPhoneData(login, carId)

            // login, carId and useCarId are read back from the repository, while password comes
            // from the argument.
            state = with(state) {
                copy(
                    loginData = state.loginData.copy(
                        login = repository.getLoginData().login,
                        carId = repository.getLoginData().carId,
                        password = password,
                        useCarId = repository.getLoginData().useCarId
                    )
                )
            }
            // Connects only after state holds the saved data.
            connect()
        }
    }

    /**
     * Unlike connect(), it neither sets needAuth nor arms waitConnect.
     */
    override fun onLoadingAuthSettingsMode() {
        Core.startService()
        network.start()
    }

    /**
     * Stores the values without validation, updating state before persisting.
     */
    override fun saveLoginAndCarId(login: String, carId: String) {
        state = with(state) {
            copy(
                loginData = state.loginData.copy(
                    login = login,
                    carId = carId
                )
            )
        }
        repository.saveLoginAndCarId(login, carId)
    }

    private fun connect() {
        Core.startService()
        network.start()
        network.needAuth = true
        // If the server is not yet connected, only needAuth is set here.
        if (network.isConnectionServer) {
            network.sendAuthByPhoneOrId()
        }
        // Set in both cases; this arms error reporting in authResult.
        state = with(state) {
            copy(waitConnect = true)
        }
    }

    override fun authWithSMS(login: String) {
        checkPhoneAuthByRecovery(login, true)
    }

    override fun checkPhone(login: String) {
        checkPhoneAuthByRecovery(login, false)
    }

    /**
     * isAuth selects the SMS-login route, otherwise password recovery; startSMSAuth receives
     * recovery as its inverse.
     */
    private fun checkPhoneAuthByRecovery(login: String, isAuth: Boolean) {
        val error: FieldError = when {
            login.isBlank() -> FieldError.Login
            login.length < MIN_PHONE_NUMBER -> FieldError.Phone
            else -> FieldError.None
        }
        if (error.isError) {
            state = with(state) { copy(dataError = error) }
            state = with(state) { copy(dataError = FieldError.None) }
        } else {
            val router =
                if (isAuth) Router.RouteToAuthSMS(login) else Router.RouteToPasswordRecovery(login)
            state = with(state) { copy(router = router) }
            // Reset at once, so the route is a one-time value, like the errors.
            state = with(state) { copy(router = Router.StartRoute) }
            startSMSAuth(login, !isAuth)
        }
    }


    override val loginData get() =
        repository.getLoginDataSingle().ioToMain().doOnSuccess {
            val successCandidate =
                it.isNotBlankPassword and (it.login == it.candidateLogin)
            // `and` evaluates both sides. A candidate with a new password hash saves the hashes
            // but does not connect.
            val waitConnect = startCandidateConnect() and it.candidateNewPasswordHash.isBlank()

            if (successCandidate) {
                repository.savePasswordHash(it.candidatePasswordHash, it.candidateNewPasswordHash)
                if (waitConnect) {
                    connect()
                }
            }

            val loginData = it.copy(
                isSuccessCandidate = successCandidate,
                needAuth = !state.authServerSettings.accepted
            )
            state = with(state) { copy(loginData = loginData) }
            if (state.authServerSettings.accepted && state.authServerSettings.useAuthSMS && repository.getAuthBeforeStart()) {
                state = with(state) {
                    copy(loginData = loginData.copy(smsAuthSent = false))
                }
            }
        }


    override fun onResume() {
        // Syncs useCarId from the repository, which may have changed while the screen was paused.
        if (state.loginData.useCarId != repository.useCarId())
            state = with(state) {
                copy(
                    loginData = state.loginData.copy(
                        useCarId = repository.useCarId()
                    )
                )
            }
    }

    override val applyDeepLinkObservable: Observable<Optional<Boolean>>
        get() = repository.getApplyDeepLinkObservable().doOnNext {
            if (it.isPresent) {
                val applyDeepLink = it.get()
                // Only a present true value acts: it marks settings not accepted and turns on
                // deep-link mode, which makes authServerSettings skip later emissions.
                if (applyDeepLink) {
                    state = state.copy(
                        authServerSettings = state.authServerSettings.copy(
                            accepted = false
                        ),
                        applyDeepLinkMode = true
                    )
                }
            }
        }


    override fun setLoadingAuthSettingsMode(authMode: Boolean) {
        repository.setLoadingAuthSettingsMode(authMode)
    }

    private fun startSMSAuth(phone: String, recovery: Boolean) {
        repository.startAuthWithSMS(phone, recovery)
    }

    /**
     * если ещё не пытались хотя бы один раз успешно подключиться, то пытаемся кандидата
     */
    private fun startCandidateConnect(): Boolean =
        !repository.wasSuccessAuth() || !repository.getAuthBeforeStart()
}

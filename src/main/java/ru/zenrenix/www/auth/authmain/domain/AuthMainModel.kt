/*
 * Implements the auth-screen interactor by wrapping repository streams and commands and folding
 * their events into one AuthMainState kept by BaseModel. The initial state is built from
 * repository reads at construction. Most methods return a repository Observable or Single with a
 * doOnNext or doOnSuccess side effect that calls updateState, so state changes from those streams
 * only while a caller is subscribed. Commands such as connect and onChangedSheet update state
 * directly. Deep-link handling and getNewAuthType share the applyDeepLinkMode flag, which defers
 * connectAndStart until the next auth-type emission.
 */
package ru.zenrenix.www.auth.authmain.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.auth.authmain.data.AuthMainRepository
import ru.zenrenix.www.auth.authmain.presentation.toAuthSheet
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class AuthMainModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: AuthMainRepository
) : BaseModel<AuthMainState>(
    AuthMainState(
        repository.isTablet(),
        repository.getStartState(),
        needShowPhone = repository.needShowPhone(),
        wasSuccessAuth = repository.wasSuccessAuth(),
        authBeforeStart = repository.authBeforeStart()
    ),
    schedulers
), AuthMainInteractor {

    override fun getConnectResult(): Observable<ConnectResultData> {
        return repository.getConnectResult()
            .ioToMain(schedulers)
            .doOnNext {
                // A result is stored only when a requested connect failed, the screen is on the
                // empty or settings sheet, or auth settings are loading; any other result is
                // dropped and connectResult keeps its old value.
                if ((!it.successConnect && it.request)
                    || state.currentSheet is AuthSheet.EmptySheet
                    || state.currentSheet is AuthSheet.SettingsSheet
                    || state.isLoadingAuthSettingsMode
                ) {
                    // In those cases a successful connect also shows the progress bar, leaves
                    // settings-loading mode and sets returnToAuth before the result itself is
                    // stored.
                    if (it.successConnect) {
                        updateState(
                            state.copy(
                                showProgressBar = true,
                                isLoadingAuthSettingsMode = false,
                                returnToAuth = true
                            )
                        )
                    }
                    updateState(state.copy(connectResult = it))
                }
            }
    }

    override fun getConnectStatus(): Observable<StatusData> {
        return repository.getConnectStatus()
            .ioToMain(schedulers)
            .doOnNext {
                // The start state is re-read from the repository on each event; for example,
                // LoginSheet with isConnectServer true gives showProgressBar true, while
                // SettingsSheet always gives false.
                updateState(
                    state.copy(
                        showProgressBar = repository.getStartState() != AuthSheet.SettingsSheet && (it.isConnectServer || it.isLoadServerSettings)
                    )
                )
                // While auth settings are loading, returnToAuth keeps its value, so status events
                // cannot override it.
                if (!state.isLoadingAuthSettingsMode) {
                    updateState(state.copy(returnToAuth = it.isConnectServer || it.isLoadServerSettings))
                }
            }
    }

    override fun getTaxiPhone(): Single<String> {
        return repository.getTaxiPhone()
            .ioToMain(schedulers)
            .doOnSuccess {
                updateState(state.copy(dispPhone = it))
            }
    }

    override fun connect() {
        repository.connect()
        // After connecting, the progress bar is hidden only when the empty sheet is shown.
        if (state.currentSheet is AuthSheet.EmptySheet) {
            updateState(state.copy(showProgressBar = false))
        }
    }

    override fun startNetwork() {
        repository.startNetwork(true)
    }

    override fun onChangedSheet(destination: Int) {
        // The mapping of the numeric destination also depends on whether the current start state
        // is a successful candidate.
        val newSheet = destination.toAuthSheet(state.startState.isSuccessCandidate())
        updateState(state.copy(currentSheet = newSheet))
        // Reaching SuccessCandidateStart also stores it as startState, so later calls here pass it
        // to toAuthSheet.
        if (newSheet == AuthSheet.SuccessCandidateStart) {
            updateState(state.copy(startState = newSheet))
        }
    }

    override fun getCandidateStateObservable(): Observable<AuthSheet> {
        return repository.getCandidateStateObservable()
            .ioToMain()
            .doOnNext {
                // Candidate updates change startState only until a connect result reports
                // successAuth.
                if (!state.connectResult.successAuth) {
                    updateState(state.copy(startState = it))
                }
            }
    }

    override fun observeLoadingAuthSettingsMode() = repository.observeLoadingAuthSettingsMode()
        .observeOn(schedulers.main())
        .doOnNext {
            // Only on the switch into loading mode is the stored connect result replaced by a copy
            // whose first property is false.
            if (it && !state.isLoadingAuthSettingsMode) {
                updateState(
                    state.copy(
                        connectResult = state.connectResult.copy(false)
                    )
                )
            }
            // The progress bar is the inverse of loading mode; setLoadingAuthSettingsMode applies
            // the same pair.
            updateState(
                state.copy(
                    showProgressBar = !it,
                    isLoadingAuthSettingsMode = it
                )
            )
        }

    override fun useCandidate() = repository.useCandidate()

    override fun onChangeTheme(): Observable<Unit> {
        return repository.onChangeTheme()
            .ioToMain()
            .doOnNext {
                // Raise the flag once so observers react, then reset it
                updateState(state.copy(needRecreate = true))
                // Both updates run inside one doOnNext, so the state left afterwards always has
                // needRecreate false.
                updateState(state.copy(needRecreate = false))
            }
    }

    override fun setSMSCode(code: String) {
        repository.setSMSCode(code)
    }

    override fun applyDeepLinkObservable() = repository.applyDeepLinkObservable()
        .ioToMain()
        .doOnNext {
            // Deep links are handled only when candidate mode is off or auth happened before
            // start. Present true with the new auth type connects at once if authBeforeStart. With
            // the old type it sets applyDeepLinkMode for getNewAuthType to finish. Either way it
            // sets LoginSheet as startState. Present false opens SettingsSheet, and an empty
            // Optional changes nothing.
            if (!repository.useCandidate() || repository.authBeforeStart()) {
                if (it.isPresent) {
                    if (it.get()) {
                        if (state.isNewAuthType) {
                            if (repository.authBeforeStart()) {
                                connectAndStart()
                            }
                        } else {
                            if (repository.authBeforeStart()) {
                                updateState(state.copy(applyDeepLinkMode = true))
                            }
                        }
                        updateState(state.copy(startState = AuthSheet.LoginSheet))
                    } else {
                        updateState(state.copy(currentSheet = AuthSheet.SettingsSheet))
                    }
                }
            }
        }

    /**
     * Always connects first and then starts the network with true; both deep-link paths use it.
     */
    private fun connectAndStart() {
        repository.connect()
        repository.startNetwork(true)
    }

    override fun onCandidateStart() {
        updateState(state.copy(startState = AuthSheet.LoginSheet))
    }

    override fun setLoadingAuthSettingsMode(authMode: Boolean) {
        updateState(
            state.copy(
                showProgressBar = !authMode,
                isLoadingAuthSettingsMode = authMode
            )
        )
        // The local state is updated before the repository is told about the new mode.
        repository.setLoadingAuthSettingsMode(authMode)
    }

    override fun getNewAuthType(): Observable<Boolean> {
        // Emissions are moved to the Android main thread before the state is updated.
        return repository.getNewAuthType()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                updateState(state.copy(isNewAuthType = it))
                // A deep link that was deferred under the old auth type completes on the next
                // emission, whatever its value; the flag is cleared first so it runs once.
                if (state.applyDeepLinkMode) {
                    updateState(state.copy(applyDeepLinkMode = false))
                    connectAndStart()
                }
            }
    }
}

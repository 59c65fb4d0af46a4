/*
 * Presenter for the main auth screen. On the first view attach, it subscribes to the interactor's
 * streams and maps fields of AuthMainState to calls on AuthMainView. The public methods forward
 * user and view events to the interactor, which is expected to update that state. Every
 * subscription is registered with disposeOnDestroy, so the streams stay alive until the presenter
 * is destroyed.
 */
package ru.zenrenix.www.auth.authmain.presentation

import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import ru.zenrenix.www.auth.authmain.domain.AuthMainInteractor
import ru.zenrenix.www.auth.authmain.domain.AuthMainState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import javax.inject.Inject

@InjectViewState
class AuthMainPresenter @Inject
constructor(interactor: AuthMainInteractor) : BasePresenter<AuthMainState, AuthMainView, AuthMainInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The emitted values are not used here, since each stream is subscribed only for its side
        // effects inside the interactor; errors are logged rather than rethrown.
        disposeOnDestroy(interactor.getConnectStatus().subscribeBy(onError = LogUtils::error))
        disposeOnDestroy(interactor.getConnectResult().subscribeBy(onError = LogUtils::error))
        disposeOnDestroy(interactor.onChangeTheme().subscribeBy(onError = LogUtils::error))
        disposeOnDestroy(interactor.applyDeepLinkObservable().subscribeBy(onError = LogUtils::error))
        disposeOnDestroy(interactor.getNewAuthType().subscribeBy(onError = LogUtils::error))
        disposeOnDestroy(interactor.observeLoadingAuthSettingsMode().subscribeBy(onError = LogUtils::error))

        // useCandidate() is checked once, on first attach, so if it becomes true later the
        // candidate stream is never subscribed.
        if (interactor.useCandidate()) {
            disposeOnDestroy(interactor.getCandidateStateObservable().subscribeBy(onError = LogUtils::error))
        }

        // Only a false value acts, by forcing portrait; a true value leaves orientation unchanged.
        mapStateToRender(AuthMainState::isTablet) { if (!it) viewState.setPortraitOrientation() }
        mapStateToRender(AuthMainState::finishActivity) { if (it) viewState.finishActivity() }
        mapStateToRender(AuthMainState::finishAndStartMain) { if (it) viewState.finishAndStartMain() }
        mapStateToRender(AuthMainState::startState, viewState::renderFirstFragment)
        // Nothing is rendered unless request is true; useCandidate() is read anew at each render
        // rather than taken from state.
        mapStateToRender(AuthMainState::connectResult) {
            if (it.request) {
                viewState.renderConnectToServer(
                        it.successConnect,
                        it.successAuth,
                        it.isEmptyLoginAndPass,
                        it.isAuthBeforeStart,
                        interactor.useCandidate()
                )
            }
        }
        mapStateToRender(AuthMainState::isInvisibleProgressBar, viewState::renderProgressBar)
        mapStateToRender(AuthMainState::isFragmentVisible, viewState::renderFragmentContainer)
        mapStateToRender(AuthMainState::isLoadingAuthSettingsMode, viewState::renderLoadingAuthSettings)
        mapStateToRender(AuthMainState::currentSheet, viewState::onChangeSheet)
        mapStateToRender(AuthMainState::dispPhone, viewState::renderButtonPhone)
        // Each true value calls getPhone, which adds another phone subscription.
        mapStateToRender(AuthMainState::needShowPhone) { if (it) getPhone() }
        mapStateToRender(AuthMainState::needRecreate) { if (it) viewState.onChangeTheme() }
    }

    // Repeated calls stack subscriptions, and all of them are held until destroy.
    fun getPhone() {
        disposeOnDestroy(interactor.getTaxiPhone().subscribeBy(onError = LogUtils::error))
    }

    fun connect() {
        interactor.connect()
    }

    fun onCandidateStart() {
        interactor.onCandidateStart()
    }

    fun startNetwork() {
        interactor.startNetwork()
    }

    fun onChangedSheet(destination: Int) {
        interactor.onChangedSheet(destination)
    }

    fun setSMSCode(code: String) {
        interactor.setSMSCode(code)
    }

    // Only switches the loading-settings mode off; it does not retry the connection.
    fun onErrorConnection() {
        interactor.setLoadingAuthSettingsMode(false)
    }
}

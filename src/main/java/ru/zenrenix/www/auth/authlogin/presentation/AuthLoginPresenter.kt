/*
 * Connects the login screen to AuthLoginInteractor. On the first view attach it subscribes to four
 * interactor streams, then registers mappings from fields of AuthLoginState to render calls on the
 * view. Through these, login data, field errors, waiting state, auth result, server settings and
 * routing reach the view. The remaining methods only forward user input and lifecycle events to
 * the interactor.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.auth.authlogin.domain.AuthLoginInteractor
import ru.zenrenix.www.auth.authlogin.domain.AuthLoginState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.utils.Logger

@InjectViewState
class AuthLoginPresenter @Inject constructor(interactor: AuthLoginInteractor) : BasePresenter<AuthLoginState, AuthLoginView, AuthLoginInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        Logger.info("getAuthResult onFirstViewAttach")

        // The subscriptions are kept only for their side effects: emitted values are ignored,
        // errors are logged, and the handles go to disposeOnDestroy so they end with the
        // presenter.
        disposeOnDestroy(
                interactor.authResult
                        .subscribeBy(onError = LogUtils::error),
                interactor.authServerSettings
                        .subscribeBy(onError = LogUtils::error),
                interactor.loginData
                        .subscribeBy(onError = LogUtils::error),
                interactor.applyDeepLinkObservable
                        .subscribeBy(onError = LogUtils::error)
        )

        mapStateToRender(AuthLoginState::loginData, viewState::renderData)
        mapStateToRender(AuthLoginState::dataError) {
            if (it.isError) {
                viewState.renderFieldError(it)
            }
        }

        // dataError is mapped twice, so the error check and the collision check run independently;
        // one value can both show a field error and clear the password.
        mapStateToRender(AuthLoginState::dataError) {
            if (it.isCollision) {
                viewState.renderClearPassword()
            }
        }

        mapStateToRender(AuthLoginState::waitConnect, viewState::renderWaitConnect)
        mapStateToRender(AuthLoginState::successAuth, viewState::renderResultAuth)

        // Server settings are rendered only when accepted is true; other values are dropped here.
        mapStateToRender(AuthLoginState::authServerSettings) {
            if (it.accepted) viewState.renderServerSettings(it)
        }

        mapStateToRender(AuthLoginState::router, viewState::routeToNextStep)
    }

    fun checkPhone(textLogin: String) = interactor.checkPhone(textLogin)

    fun onEnterButtonClick(textLogin: String, textPassword: String, textCarId: String, useCarId: Boolean) =
            interactor.saveLoginData(textLogin, textPassword, textCarId, useCarId)

    fun saveLoginAndCarId(textLogin: String, textCarId: String) = interactor.saveLoginAndCarId(textLogin, textCarId)

    fun onResume() = interactor.onResume()

    fun onLoadingAuthSettingsMode() = interactor.onLoadingAuthSettingsMode()
    fun setLoadingAuthSettingsMode(authMode: Boolean) {
        interactor.setLoadingAuthSettingsMode(authMode)
    }
}

/*
 * Drives the SMS-code login screen. On first attach it asks the interactor for SMS data and
 * subscribes to four interactor streams, which are kept alive until destroy. It then maps fields
 * of AuthSmsState to render calls on the view. Button clicks and auth starts go straight to the
 * interactor.
 */
package ru.zenrenix.www.auth.authsms.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.auth.authsms.domain.AuthSmsInteractor
import ru.zenrenix.www.auth.authsms.domain.AuthSmsState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class AuthSmsPresenter @Inject constructor(
    interactor: AuthSmsInteractor
) : BasePresenter<AuthSmsState, AuthSmsView, AuthSmsInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        interactor.getSMSData()

        // Each stream is subscribed with only an error handler that logs, and disposeOnDestroy
        // ties these subscriptions to the presenter's lifetime.
        disposeOnDestroy(
            interactor.getResultStartAuthSubject().subscribeBy(onError = LogUtils::error),
            interactor.getResultFinishAuthSubject().subscribeBy(onError = LogUtils::error),
            interactor.getConnectStatus().subscribeBy(onError = LogUtils::error),
            interactor.getCode().subscribeBy(onError = LogUtils::error)
        )

        mapStateToRender(AuthSmsState::response, viewState::renderResponseAuth)
        mapStateToRender(AuthSmsState::enableEnterButton, viewState::renderEnterButton)
        mapStateToRender(AuthSmsState::dataResult) {
            // A dataResult that is neither an error nor a success renders nothing.
            when {
                it.isError() -> viewState.renderFieldError(it)
                it.isSuccess() -> viewState.renderRequestSuccessStartAuth()
            }
        }
        mapStateToRender(AuthSmsState::sec, viewState::renderTime)
        mapStateToRender(AuthSmsState::smsData) { viewState.renderPhone(it.phone) }
        mapStateToRender(AuthSmsState::smsCode) {
            // An empty code is skipped, so renderSMSCode never receives an empty string.
            if (it.isNotEmpty()) {
                viewState.renderSMSCode(it)
            }
        }
    }

    fun onEnterButtonClick(code: String) {
        interactor.checkCode(code)
    }

    fun startAuth() {
        interactor.startAuth()
    }
}

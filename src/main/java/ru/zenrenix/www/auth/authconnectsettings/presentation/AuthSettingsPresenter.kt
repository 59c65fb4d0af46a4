/*
 * Presents the connection-settings screen. On first attach it starts two interactor streams, for
 * connect results and for applying a deep link, and only logs their errors. It then binds four
 * fields of AuthSettingsState to the matching AuthSettingsView render methods. User input comes
 * back through setSettings, which either checks the address and port or only saves them.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation

import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import ru.zenrenix.www.auth.authconnectsettings.domain.AuthSettingsInteractor
import ru.zenrenix.www.auth.authconnectsettings.domain.AuthSettingsState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.utils.Logger
import javax.inject.Inject

@InjectViewState
class AuthSettingsPresenter @Inject constructor(
    interactor: AuthSettingsInteractor
) : BasePresenter<AuthSettingsState, AuthSettingsView, AuthSettingsInteractor>(interactor) {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        Logger.warning("onFirstViewAttach ")
        // Both subscriptions are handed to disposeOnDestroy, which ties them to the presenter's
        // lifetime.
        disposeOnDestroy(
            interactor.getConnectResult().subscribeBy(onError = LogUtils::error),
            interactor.applyDeepLinkObservable().subscribeBy(onError = LogUtils::error)
        )
        mapStateToRender(AuthSettingsState::settingsData, viewState::renderData)
        mapStateToRender(AuthSettingsState::dataError) {
            // Only values that report an error reach the view; a dataError value that is not an
            // error is not rendered.
            if (it.isError())
                viewState.renderFieldError(it)
        }
        mapStateToRender(AuthSettingsState::resultConnect, viewState::renderResultConnect)
        mapStateToRender(AuthSettingsState::waitConnect, viewState::renderWaitConnect)
    }

    /**
     * With the default isNeedConnect the input goes to checkCorrectSettings; passing false skips
     * that check and saves the raw text at once.
     */
    fun setSettings(textAddress: String, textPort: String, isNeedConnect: Boolean = true) {
        if (isNeedConnect) interactor.checkCorrectSettings(textAddress, textPort)
        else interactor.saveSettings(textAddress, textPort)
    }
}

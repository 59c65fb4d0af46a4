/*
 * Declares what the settings screen can show: the stored settings, a field error, the connect
 * result and a waiting flag, with setState inherited from BaseView.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectResult
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectSetting
import ru.zenrenix.www.auth.authconnectsettings.domain.AuthSettingsState
import ru.zenrenix.www.auth.authconnectsettings.domain.FieldError
import ru.zenrenix.www.core.presentation.BaseView

interface AuthSettingsView: BaseView<AuthSettingsState> {
    /**
     * AddToEndSingle keeps only the newest call of each method for replay after the view
     * reattaches.
     */
    @AddToEndSingle
    fun renderData(data: ConnectSetting)

    @AddToEndSingle
    fun renderFieldError(field: FieldError)

    @AddToEndSingle
    fun renderResultConnect(result: ConnectResult)

    @AddToEndSingle
    fun renderWaitConnect(wait: Boolean)
}

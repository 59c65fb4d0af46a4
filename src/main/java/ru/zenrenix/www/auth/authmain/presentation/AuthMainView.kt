/*
 * Declares the screen contract a presenter drives during sign-in, adding navigation, orientation,
 * progress, sheet and theme commands to BaseView. The Moxy annotations decide how each call is
 * replayed: AddToEndSingle calls keep only their latest instance and are reapplied when a view
 * reattaches, while OneExecution calls run once and are then dropped.
 */
package ru.zenrenix.www.auth.authmain.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.auth.authmain.domain.AuthMainState
import ru.zenrenix.www.auth.authmain.domain.AuthSheet
import ru.zenrenix.www.core.presentation.BaseView

interface AuthMainView: BaseView<AuthMainState> {
    @OneExecution
    fun finishActivity()

    @OneExecution
    fun finishAndStartMain()

    @AddToEndSingle
    fun setPortraitOrientation()

    @OneExecution
    fun renderFirstFragment(state: AuthSheet)

    @OneExecution
    fun renderConnectToServer(successConnect: Boolean, successAuth: Boolean, isEmptyLoginOrPass: Boolean, isAuthBeforeStart: Boolean, useCandidate: Boolean)

    @AddToEndSingle
    fun renderProgressBar(isInVisibleProgressBar: Boolean)

    @AddToEndSingle
    fun renderFragmentContainer(isFragmentVisible: Boolean)

    @AddToEndSingle
    fun renderButtonPhone(phone: String)

    @AddToEndSingle
    fun onChangeSheet(sheet: AuthSheet)

    @OneExecution
    fun onChangeTheme()

    @OneExecution
    fun renderLoadingAuthSettings(isAuthMode: Boolean)
}

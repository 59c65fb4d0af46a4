/*
 * Commands of the location page. OneExecution calls (dialog, next tab) reach a view once;
 * AddToEndSingle calls keep only their latest value for views that attach later.
 */
package ru.zenrenix.www.onboard.permissionlocation.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.onboard.permissionlocation.domain.PermissionLocationState

interface PermissionLocationView : BaseView<PermissionLocationState> {

    @OneExecution
    fun showPermissionDialog(permissions: Array<String>)

    @OneExecution
    fun nextTab()

    @AddToEndSingle
    fun renderButtonNext()

    @AddToEndSingle
    fun renderButtonSkip(visible: Boolean)

    @AddToEndSingle
    fun renderButtonSwitchOn(visible: Boolean)
}

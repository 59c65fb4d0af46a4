/*
 * View contract of the overlay page. Dialogs take a DeviceTypeEnum and, like nextTab, run once;
 * button renders keep only their latest call for views attaching later.
 */
package ru.zenrenix.www.onboard.permissionoverlay.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.onboard.permissionoverlay.domain.PermissionOverlayState

interface PermissionOverlayView : BaseView<PermissionOverlayState> {

    @OneExecution
    fun showPermissionDialog(type: DeviceTypeEnum)

    @OneExecution
    fun nextTab()

    @AddToEndSingle
    fun renderButtonNext()

    @AddToEndSingle
    fun renderButtonSkip(visible: Boolean)

    @AddToEndSingle
    fun renderButtonSwitchOn(visible: Boolean)
}

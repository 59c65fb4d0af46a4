/*
 * View contract of the notification page. The dialog and tab switch are one-shot, while button
 * renders keep only their latest call for views that attach later.
 */
package ru.zenrenix.www.onboard.permissionnotification.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.onboard.permissionnotification.domain.PermissionNotificationState

interface PermissionNotificationView : BaseView<PermissionNotificationState> {

    @OneExecution
    fun showPermissionDialog()

    @OneExecution
    fun nextTab()

    @AddToEndSingle
    fun renderButtonNext()

    @AddToEndSingle
    fun renderButtonSkip(visible: Boolean)

    @AddToEndSingle
    fun renderButtonSwitchOn(visible: Boolean)
}

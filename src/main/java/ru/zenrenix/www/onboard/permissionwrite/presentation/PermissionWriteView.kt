/*
 * View contract of the permission page. The annotations choose each call's Moxy strategy: the
 * dialog and nextTab are one-shot, while each button render keeps only its latest call.
 */
package ru.zenrenix.www.onboard.permissionwrite.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.onboard.permissionwrite.domain.PermissionWriteState

interface PermissionWriteView : BaseView<PermissionWriteState> {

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

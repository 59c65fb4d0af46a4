/*
 * Screen contract whose annotations pick how each call replays: the renders and the click listener
 * keep their latest value, while the copy runs once so a recreated screen does not copy again.
 */
package ru.zenrenix.www.aboutapplication.presentation

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.aboutapplication.domain.PermissionsState
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

interface AboutApplicationView : MvpView {

    @AddToEndSingle
    fun renderDriverPayId(driverPayId: String)

    @AddToEndSingle
    fun renderPermissions(permissionsState: PermissionsState)

    @OneExecution
    fun copySettingsToClipBoard(text: String)

    @AddToEndSingle
    fun applyClickListener(deviceType: DeviceTypeEnum)
}

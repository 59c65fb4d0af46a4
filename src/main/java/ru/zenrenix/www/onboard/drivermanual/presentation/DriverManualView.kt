/*
 * Declares the commands a presenter sends to the driver manual screen, and whether Moxy keeps each
 * one to replay to a reattached view (AddToEndSingle) or delivers it once (OneExecution).
 */
package ru.zenrenix.www.onboard.drivermanual.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.onboard.drivermanual.domain.DriverManualState

interface DriverManualView : BaseView<DriverManualState> {

    @AddToEndSingle
    fun renderListVideos(list: List<BaseListItem>)

    @AddToEndSingle
    fun renderButtonNext(enable: Boolean)

    /**
     * Delivered once, so a view recreated later does not reopen the player.
     */
    @OneExecution
    fun renderVideoPlayer(url: String, itemId: Long)

    @OneExecution
    fun renderYoutubePlayer(url: String, itemId: Long)

    @OneExecution
    fun routeToStartActivity()

    @OneExecution
    fun routeToBrowser(url: String, itemId: Long)

    @OneExecution
    fun finishActivity()
}

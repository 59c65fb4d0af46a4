/*
 * Relays presenter calls to every attached DriverManualView through the Moxy command queue. Each
 * method wraps its arguments in a command, queues it, calls the same method on every attached
 * view, and then reports that the command ran. The strategy decides what the queue keeps, and a
 * view that attaches later is brought up to date through each stored command's apply.
 * AddToEndSingle keeps only the latest call per name, while OneExecution commands are dropped once
 * applied.
 */
package ru.zenrenix.www.onboard.drivermanual.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.onboard.drivermanual.domain.DriverManualState

class `DriverManualView$$State` : MvpViewState<DriverManualView>(), DriverManualView {

    /**
     * Holds the list it was built with, so apply can repeat the same call on a view that attaches
     * after rendering.
     */
    inner class RenderListVideosCommand(val list: List<BaseListItem>) :
        ViewCommand<DriverManualView>("renderListVideos", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DriverManualView) {
            view.renderListVideos(list)
        }
    }

    /**
     * Under AddToEndSingle only the latest flag survives in the queue: false followed by true
     * leaves only true to replay.
     */
    inner class RenderButtonNextCommand(val enable: Boolean) :
        ViewCommand<DriverManualView>("renderButtonNext", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DriverManualView) {
            view.renderButtonNext(enable)
        }
    }

    /**
     * If no view is attached when the player is requested, the command waits in the queue and is
     * applied once to the next view, then removed.
     */
    inner class RenderVideoPlayerCommand(val url: String, val itemId: Long) :
        ViewCommand<DriverManualView>(
            "renderVideoPlayer",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DriverManualView) {
            view.renderVideoPlayer(url, itemId)
        }
    }

    inner class RenderYoutubePlayerCommand(val url: String, val itemId: Long) :
        ViewCommand<DriverManualView>(
            "renderYoutubePlayer",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DriverManualView) {
            view.renderYoutubePlayer(url, itemId)
        }
    }

    /**
     * Takes no arguments; its tag alone identifies it in the queue.
     */
    inner class RouteToStartActivityCommand :
        ViewCommand<DriverManualView>(
            "routeToStartActivity",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DriverManualView) {
            view.routeToStartActivity()
        }
    }

    inner class RouteToBrowserCommand(val url: String, val itemId: Long) :
        ViewCommand<DriverManualView>(
            "routeToBrowser",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DriverManualView) {
            view.routeToBrowser(url, itemId)
        }
    }

    inner class FinishActivityCommand :
        ViewCommand<DriverManualView>("finishActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DriverManualView) {
            view.finishActivity()
        }
    }

    /**
     * Carries the BaseView setState call; AddToEndSingle keeps only the most recent state object
     * for replay.
     */
    inner class SetStateCommand(val state: DriverManualState) :
        ViewCommand<DriverManualView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DriverManualView) {
            view.setState(state)
        }
    }

    override fun renderListVideos(list: List<BaseListItem>) {
        val command = RenderListVideosCommand(list)
        // The command is queued before the view check so it is stored even when no view is
        // attached and can be replayed on attach.
        viewCommands.beforeApply(command)

        // With no attached views the method stops here, and the queued command is its only effect.
        if (hasNotView()) {
            return
        }

        // Calls the views directly rather than through apply; every attached view receives the
        // same list.
        views.forEach { view ->
            view.renderListVideos(list)
        }

        // Lets the strategy update the queue after delivery; under AddToEndSingle the command
        // stays for views attached later.
        viewCommands.afterApply(command)
    }

    override fun renderButtonNext(enable: Boolean) {
        val command = RenderButtonNextCommand(enable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.renderButtonNext(enable)
        }

        viewCommands.afterApply(command)
    }

    override fun renderVideoPlayer(url: String, itemId: Long) {
        val command = RenderVideoPlayerCommand(url, itemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.renderVideoPlayer(url, itemId)
        }

        viewCommands.afterApply(command)
    }

    override fun renderYoutubePlayer(url: String, itemId: Long) {
        val command = RenderYoutubePlayerCommand(url, itemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.renderYoutubePlayer(url, itemId)
        }

        viewCommands.afterApply(command)
    }

    override fun routeToStartActivity() {
        val command = RouteToStartActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.routeToStartActivity()
        }

        viewCommands.afterApply(command)
    }

    override fun routeToBrowser(url: String, itemId: Long) {
        val command = RouteToBrowserCommand(url, itemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.routeToBrowser(url, itemId)
        }

        viewCommands.afterApply(command)
    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        // Under OneExecution, afterApply removes the command, so finishActivity is not replayed
        // once it has reached a view.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.finishActivity()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Uses the same queue-then-deliver order as the other methods, and the new state replaces any
     * earlier queued state.
     */
    override fun setState(state: DriverManualState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}

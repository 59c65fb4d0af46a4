/*
 * Sits between the presenter and RoadEventView so that calls made while no view is attached are
 * not lost. Each method wraps its arguments in a command, lets viewCommands queue it by its
 * strategy, and forwards the call to every attached view. It then lets the strategy act again
 * after the command ran. The inner command classes hold the arguments and replay them through
 * apply when a view attaches later, and their strategy class decides how the queue treats them.
 */
package ru.zenrenix.www.map.roadevent.presentation

import java.time.LocalDateTime

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.core.presentation.attributes.DateAttributeItem
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.map.roadevent.domain.RoadEventState
import ru.zenrenix.www.map.roadevent.presentation.adapter.RoadEventTypeItem

class `RoadEventView$$State` :
    MvpViewState<RoadEventView>(), RoadEventView {

    override fun renderRoadEventTypes(list: List<RoadEventTypeItem>) {
        val command = RenderRoadEventTypesCommand(list)
        // beforeApply runs even with no view attached, so the command is queued for replay;
        // AddToEndSingle drops any earlier command of the same class and puts this one at the end.
        viewCommands.beforeApply(command)

        // With no view attached the call ends here and afterApply is skipped; the queued command
        // is applied when a view attaches.
        if (hasNotView()) return

        views.forEach {
            it.renderRoadEventTypes(list)
        }

        // For AddToEndSingle, afterApply leaves the command in the queue, so a view that attaches
        // later still receives the latest list.
        viewCommands.afterApply(command)
    }

    override fun renderRoadEventAttributes(list: List<BaseListItem>) {
        val command = RenderRoadEventAttributesCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.renderRoadEventAttributes(list)
        }

        viewCommands.afterApply(command)
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        val command = RenderProgressBarVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.renderProgressBarVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun renderButtonCreateEnabled(isEnabled: Boolean) {
        val command = RenderButtonCreateEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.renderButtonCreateEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    override fun showDatePickerDialog(item: DateAttributeItem) {
        val command = ShowDatePickerDialogCommand(item)
        // OneExecution queues the command too, so a dialog requested while no view is attached
        // opens when one attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showDatePickerDialog(item)
        }

        // OneExecution removes the command here after it ran, so a reattached view does not open
        // the same dialog a second time.
        viewCommands.afterApply(command)
    }

    override fun showTimePickerDialog(itemId: Long, dateTime: LocalDateTime) {
        val command = ShowTimePickerDialogCommand(itemId, dateTime)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showTimePickerDialog(itemId, dateTime)
        }

        viewCommands.afterApply(command)
    }

    override fun showListItemPickerDialog(
        itemId: Long,
        name: String,
        list: List<String>,
        index: Int
    ) {
        // All four arguments are stored, so a replay reopens the picker with the same id, name,
        // list and index.
        val command = ShowListItemPickerDialogCommand(itemId, name, list, index)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showListItemPickerDialog(itemId, name, list, index)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessageNoRoadEventTypes() {
        // The command carries no arguments, but a new instance is still made for each call.
        val command = ShowMessageNoRoadEventTypesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showMessageNoRoadEventTypes()
        }

        viewCommands.afterApply(command)
    }

    override fun closeFragment() {
        val command = CloseFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.closeFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView and is kept like the render methods, so the last state is
     * replayed on attach.
     */
    override fun setState(state: RoadEventState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.setState(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag, and the strategy class decides how the queue handles it;
     * the list is held as given and replayed unchanged.
     */
    inner class RenderRoadEventTypesCommand(val list: List<RoadEventTypeItem>) :
        ViewCommand<RoadEventView>("renderRoadEventTypes", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.renderRoadEventTypes(list)
        }
    }

    inner class RenderRoadEventAttributesCommand(val list: List<BaseListItem>) :
        ViewCommand<RoadEventView>("renderRoadEventAttributes", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.renderRoadEventAttributes(list)
        }
    }

    inner class RenderProgressBarVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<RoadEventView>("renderProgressBarVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.renderProgressBarVisibility(isVisible)
        }
    }

    inner class RenderButtonCreateEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<RoadEventView>("renderButtonCreateEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.renderButtonCreateEnabled(isEnabled)
        }
    }

    inner class ShowDatePickerDialogCommand(val item: DateAttributeItem) :
        ViewCommand<RoadEventView>("showDatePickerDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.showDatePickerDialog(item)
        }
    }

    inner class ShowTimePickerDialogCommand(val itemId: Long, val dateTime: LocalDateTime) :
        ViewCommand<RoadEventView>("showTimePickerDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.showTimePickerDialog(itemId, dateTime)
        }
    }

    inner class ShowListItemPickerDialogCommand(
        val itemId: Long, val name: String, val list: List<String>, val index: Int) :
        ViewCommand<RoadEventView>("showListItemPickerDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.showListItemPickerDialog(itemId, name, list, index)
        }
    }

    inner class ShowMessageNoRoadEventTypesCommand :
        ViewCommand<RoadEventView>("showMessageNoRoadEventTypes", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.showMessageNoRoadEventTypes()
        }
    }

    /**
     * Closing is OneExecution, so a close requested while no view is attached is carried out once
     * on attach and not repeated after.
     */
    inner class CloseFragmentCommand :
        ViewCommand<RoadEventView>("closeFragment", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.closeFragment()
        }
    }

    /**
     * AddToEndSingle keeps only the newest state command in the queue.
     */
    inner class SetStateCommand(val state: RoadEventState) :
        ViewCommand<RoadEventView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RoadEventView) {
            view.setState(state)
        }
    }
}

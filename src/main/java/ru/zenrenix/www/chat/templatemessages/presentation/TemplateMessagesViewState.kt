/*
 * Sits between the presenter and TemplateMessagesView and records each call as a Moxy command.
 * Views attached now are updated at once, and views that attach later receive the queued commands.
 * Every method follows the same order: build a command, call beforeApply, stop if no view is
 * attached, call each attached view, then call afterApply. Each command's tag string and strategy
 * class decide how it stays in the queue.
 */
package ru.zenrenix.www.chat.templatemessages.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessagesState
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageItem

// Moxy locates the view state by this name
class `TemplateMessagesView$$State` : MvpViewState<TemplateMessagesView>(), TemplateMessagesView {

    override fun renderList(list: List<TemplateMessageItem>) {
        val command = RenderListCommand(list)

        // beforeApply runs before the view check, so the command enters the queue even when no
        // view is attached. Under AddToEndSingle an earlier command with the same tag is dropped,
        // so three renderList calls leave only the last list queued.
        viewCommands.beforeApply(command)

        // With no views attached the method returns early and skips afterApply. A OneExecution
        // command therefore stays queued and runs once when a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.renderList(list)
        }

        // afterApply lets the strategy finish its work: OneExecution removes the command here,
        // while AddToEndSingle keeps it for replay.
        viewCommands.afterApply(command)
    }

    override fun renderEmptyTemplatesVisibility(isVisible: Boolean) {
        val command = RenderEmptyTemplatesVisibilityCommand(isVisible)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.renderEmptyTemplatesVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        val command = RenderProgressBarVisibilityCommand(isVisible)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.renderProgressBarVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun showEditTemplateDialog(item: TemplateMessageItem) {
        val command = ShowEditTemplateDialogCommand(item)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showEditTemplateDialog(item)
        }

        viewCommands.afterApply(command)
    }

    override fun showDeleteTemplateDialog(item: TemplateMessageItem) {
        val command = ShowDeleteTemplateDialogCommand(item)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDeleteTemplateDialog(item)
        }

        viewCommands.afterApply(command)
    }

    override fun finishActivity(template: String) {
        val command = FinishActivityCommand(template)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.finishActivity(template)
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView and is queued with AddToEndSingle, so only the most recent
     * state is replayed to a reattached view.
     */
    override fun setState(state: TemplateMessagesState) {
        val command = SetStateCommand(state)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tag strings match the method names. AddToEndSingle compares commands by tag, so two commands
     * sharing a tag would replace each other.
     */
    inner class RenderListCommand(
        val list: List<TemplateMessageItem>,
    ) : ViewCommand<TemplateMessagesView>("renderList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.renderList(list)
        }
    }

    inner class RenderEmptyTemplatesVisibilityCommand(
        val isVisible: Boolean,
    ) : ViewCommand<TemplateMessagesView>("renderEmptyTemplatesVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.renderEmptyTemplatesVisibility(isVisible)
        }
    }

    inner class RenderProgressBarVisibilityCommand(
        val isVisible: Boolean,
    ) : ViewCommand<TemplateMessagesView>("renderProgressBarVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.renderProgressBarVisibility(isVisible)
        }
    }

    /**
     * OneExecution keeps an already shown dialog from opening again when a view reattaches.
     */
    inner class ShowEditTemplateDialogCommand(
        val item: TemplateMessageItem,
    ) : ViewCommand<TemplateMessagesView>("showEditTemplateDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.showEditTemplateDialog(item)
        }
    }

    inner class ShowDeleteTemplateDialogCommand(
        val item: TemplateMessageItem,
    ) : ViewCommand<TemplateMessagesView>("showDeleteTemplateDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.showDeleteTemplateDialog(item)
        }
    }

    /**
     * Removed after it runs, so a recreated view does not receive the finish a second time.
     */
    inner class FinishActivityCommand(
        val template: String
    ) : ViewCommand<TemplateMessagesView>("finishActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.finishActivity(template)
        }
    }

    inner class SetStateCommand(
        val state: TemplateMessagesState,
    ) : ViewCommand<TemplateMessagesView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TemplateMessagesView) {
            view.setState(state)
        }
    }
}

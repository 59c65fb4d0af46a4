/*
 * Moxy view state that sits between the presenter and the attached ChatView instances. Each
 * interface call becomes a command object, is queued according to its strategy, and is then
 * forwarded to every attached view. The queued commands let a newly attached or recreated view
 * catch up on renders it missed. Every method keeps the same order: build the command, call
 * beforeApply, stop if no view is attached, forward to the views, then call afterApply.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.chat.chatlist.domain.ChatState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

class `ChatView$$State`: MvpViewState<ChatView>(),
    ChatView {

    /**
     * Holds the list so the call can be replayed; AddToEndSingleStrategy replaces any earlier
     * queued command of the same type, so only the latest list is kept.
     */
    inner class RenderListCommand(
        @JvmField val list: List<BaseListItem>
    ): ViewCommand<ChatView>(
        "renderList",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.renderList(list)
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        // beforeApply queues the command before the no-view check, so a render made while no view
        // is attached is still replayed when one attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderList(list) }

        // afterApply runs only when views were present; for these strategies it decides whether
        // the command stays queued.
        viewCommands.afterApply(command)
    }

    /**
     * One-execution: once it has reached a view it leaves the queue, so a later reattach does not
     * clear the text again; with no view attached it waits and runs once on attach.
     */
    inner class ClearEditMessageTextCommand: ViewCommand<ChatView>(
        "clearEditMessageText",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.clearEditMessageText()
        }
    }

    override fun clearEditMessageText() {
        val command = ClearEditMessageTextCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.clearEditMessageText() }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest value is replayed, so a reattached view ends up in the right mode; e.g. true
     * followed by false leaves just false queued.
     */
    inner class SwitchActionModeCommand(
        @JvmField val isSelectMode: Boolean
    ): ViewCommand<ChatView>(
        "switchActionMode",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.switchActionMode(isSelectMode)
        }
    }

    override fun switchActionMode(isSelectMode: Boolean) {
        val command =
            SwitchActionModeCommand(
                isSelectMode
            )

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.switchActionMode(isSelectMode) }

        viewCommands.afterApply(command)
    }

    /**
     * Like the other renders, only the latest count is replayed; e.g. after counts 1, 2 and 3 a
     * new view gets 3.
     */
    inner class RenderSelectCountCommand(
        @JvmField val count: Int
    ): ViewCommand<ChatView>(
        "renderSelectCount",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.renderSelectCount(count)
        }
    }

    override fun renderSelectCount(count: Int) {
        val command =
            RenderSelectCountCommand(
                count
            )

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderSelectCount(count) }

        viewCommands.afterApply(command)
    }

    inner class RenderMessagePanelVisibilityCommand(
        @JvmField val isVisible: Boolean
    ): ViewCommand<ChatView>(
        "renderMessagePanelVisibility",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.renderMessagePanelVisibility(isVisible)
        }
    }

    override fun renderMessagePanelVisibility(isVisible: Boolean) {
        val command = RenderMessagePanelVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderMessagePanelVisibility(isVisible) }

        viewCommands.afterApply(command)
    }

    inner class RenderDeleteButtonCommand(
        @JvmField val isVisible: Boolean
    ): ViewCommand<ChatView>(
        "renderDeleteButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.renderDeleteButton(isVisible)
        }
    }

    override fun renderDeleteButton(isVisible: Boolean) {
        val command = RenderDeleteButtonCommand(
            isVisible
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderDeleteButton(isVisible) }

        viewCommands.afterApply(command)
    }

    /**
     * Covers setState from BaseView with the same keep-latest rule, so a reattached view receives
     * the most recent ChatState.
     */
    inner class SetStateCommand(
        @JvmField val state: ChatState
    ): ViewCommand<ChatView>(
        "setState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChatView) {
            view.setState(state)
        }
    }

    override fun setState(state: ChatState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setState(state) }

        viewCommands.afterApply(command)
    }
}

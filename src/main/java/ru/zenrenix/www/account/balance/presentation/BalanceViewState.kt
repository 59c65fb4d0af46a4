/*
 * Moxy view state for the balance screen. The presenter calls these overrides in place of a real
 * view. Each one wraps its arguments in a ViewCommand, records it in viewCommands and then
 * forwards the call to every attached view. Recorded commands are replayed through apply when a
 * view attaches. Render and setState commands use AddToEndSingle, so only the latest of each kind
 * is kept. Show commands use OneExecution and are dropped once delivered.
 */
package ru.zenrenix.www.account.balance.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.account.balance.domain.BalanceState
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Состояние представления "Баланс"
 */
class `BalanceView$$State` :
    MvpViewState<BalanceView>(),
    BalanceView {

    /**
     * Every override follows the same order: record the command, stop if no view is attached,
     * forward the call, then let the strategy finish. With no view attached, the list stays queued
     * and reaches the next view that attaches.
     */
    override fun renderAccounts(list: List<AccountItem>) {
        val command = RenderAccountsCommand(list)
        // Recorded before the view check so the call is not lost while the screen is detached.
        // Under AddToEndSingle this replaces any earlier queued accounts command.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        // Several views may be attached at once, and each receives the same list.
        views.forEach { view ->
            view.renderAccounts(list)
        }

        // For AddToEndSingle this leaves the command in the queue, so a view attached later still
        // gets the latest list.
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as renderAccounts, for the main tab list. A newer call replaces the queued
     * one.
     */
    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.renderList(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot navigation. If no view is attached, the command waits in the queue and fires on the
     * next attach. Once delivered, afterApply removes it so it does not repeat on re-attach.
     */
    override fun showAccountOperations(account: Account) {
        val command = ShowAccountOperationsCommand(account)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showAccountOperations(account)
        }

        viewCommands.afterApply(command)
    }

    override fun showReplenishment(account: Account) {
        val command = ShowReplenishmentCommand(account)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showReplenishment(account)
        }

        viewCommands.afterApply(command)
    }

    override fun showLifePayReplenishment(account: Account) {
        val command = ShowLifePayReplenishmentCommand(account)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showLifePayReplenishment(account)
        }

        viewCommands.afterApply(command)
    }

    override fun showWithdrawal(account: Account) {
        val command = ShowWithdrawalCommand(account)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showWithdrawal(account)
        }

        viewCommands.afterApply(command)
    }

    /**
     * There are no arguments to carry, so the command holds only its tag and strategy.
     */
    override fun showVirtualCards() {
        val command = ShowVirtualCardsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showVirtualCards()
        }

        viewCommands.afterApply(command)
    }

    override fun showTerminalAccounts() {
        val command = ShowTerminalAccountsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        views.forEach { view ->
            view.showTerminalAccounts()
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView. The latest BalanceState stays queued so that a re-attached
     * view is restored to it.
     */
    override fun setState(state: BalanceState) {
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

    /* Команды отображения */

    inner class RenderAccountsCommand(val list: List<AccountItem>)
        : ViewCommand<BalanceView>("renderAccounts", AddToEndSingleStrategy::class.java) {

        /**
         * The queue calls apply when replaying to a newly attached view, so it must make the same
         * call the override forwards.
         */
        override fun apply(view: BalanceView) {
            view.renderAccounts(list)
        }
    }

    inner class RenderListCommand(val list: List<BaseListItem>)
        : ViewCommand<BalanceView>("renderList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.renderList(list)
        }
    }

    /**
     * The tag string matches the method name. The strategy class decides whether the command stays
     * queued after delivery.
     */
    inner class ShowAccountOperationsCommand(val account: Account)
        : ViewCommand<BalanceView>("showAccountOperations", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.showAccountOperations(account)
        }
    }

    inner class ShowReplenishmentCommand(val account: Account)
        : ViewCommand<BalanceView>("showReplenishment", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.showReplenishment(account)
        }
    }

    inner class ShowLifePayReplenishmentCommand(val account: Account)
        : ViewCommand<BalanceView>("showLifePayReplenishment", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.showLifePayReplenishment(account)
        }
    }

    inner class ShowWithdrawalCommand(val account: Account)
        : ViewCommand<BalanceView>("showWithdrawal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.showWithdrawal(account)
        }
    }

    inner class ShowVirtualCardsCommand
        : ViewCommand<BalanceView>("showVirtualCards", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.showVirtualCards()
        }
    }

    inner class ShowTerminalAccountsCommand
        : ViewCommand<BalanceView>("showTerminalAccounts", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.showTerminalAccounts()
        }
    }

    /**
     * Uses AddToEndSingle like the render commands, so the queue holds at most one state at a
     * time.
     */
    inner class SetStateCommand(val state: BalanceState)
        : ViewCommand<BalanceView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: BalanceView) {
            view.setState(state)
        }
    }
}

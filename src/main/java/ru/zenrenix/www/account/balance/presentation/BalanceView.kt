package ru.zenrenix.www.account.balance.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.account.balance.domain.BalanceState
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Интерфейс представления "Баланс"
 */
interface BalanceView : BaseView<BalanceState> {

    /**
     * Отобразить список счетов
     */
    @AddToEndSingle
    fun renderAccounts(list: List<AccountItem>)

    /**
     * Отобразить список на основной вкладке баланса
     */
    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    /**
     * Показать детализацию по счету
     */
    @OneExecution
    fun showAccountOperations(account: Account)

    /**
     * Показать пополнение для данного счета
     */
    @OneExecution
    fun showReplenishment(account: Account)

    /**
     * Показать пополнение через Life Pay
     */
    @OneExecution
    fun showLifePayReplenishment(account: Account)

    /**
     * Показать вывод средств для данного счета
     */
    @OneExecution
    fun showWithdrawal(account: Account)

    /**
     * Показать вкладку со списком виртуальных карт
     */
    @OneExecution
    fun showVirtualCards()

    /**
     * Показать вкладку со списком терминальных счетов
     */
    @OneExecution
    fun showTerminalAccounts()
}

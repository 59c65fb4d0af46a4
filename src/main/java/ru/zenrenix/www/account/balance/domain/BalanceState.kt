/*
 * Holds an immutable snapshot of balance data, which BalanceModel replaces through copy after each
 * load. The Optionals mark data not yet loaded, and every flag stays false until its repository
 * call succeeds.
 */
package ru.zenrenix.www.account.balance.domain

import java.util.Optional
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.PayGateSettings

data class BalanceState(
    val payGateSettings: Optional<PayGateSettings> = Optional.empty(),
    val accounts: List<Account> = emptyList(),
    val currentAccount: Optional<Account> = Optional.empty(),
    val isWithdrawalEnabled: Boolean = false,
    val isReplenishEnabled: Boolean = false,
    val isLifePayReplenishEnabled: Boolean = false,
    val isOperationsEnabled: Boolean = false,
    val isTerminalAccountsExist: Boolean = false,
    val isVirtualCardEnabled: Boolean = false
)

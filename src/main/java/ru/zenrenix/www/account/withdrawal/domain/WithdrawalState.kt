package ru.zenrenix.www.account.withdrawal.domain

import java.util.Optional
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCard

/**
 * sum is null until the user enters a number.
 */
data class WithdrawalState(
    val account: Account,
    val withdrawalSettings: Optional<WithdrawalSettings> = Optional.empty(),
    val bankCards: List<BankCard> = emptyList(),
    val currentBankCard: Optional<BankCard> = Optional.empty(),
    val sum: Float? = null,
    val canWithdraw: Boolean = false
)

package ru.zenrenix.www.account.replenish.domain

import java.util.Optional
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.core.domain.PayGateSettings

/**
 * sum is null until the user enters a number.
 */
data class ReplenishState(
    val account: Account,
    val payGateSettings: Optional<PayGateSettings> = Optional.empty(),
    val replenishSettings: Optional<ReplenishSettings> = Optional.empty(),
    val bankCards: List<BankCard> = emptyList(),
    val currentBankCard: Optional<BankCard> = Optional.empty(),
    val sum: Float? = null,
    val isCorrectSum: Boolean = false,
    val isReplenishAccountInProcess: Boolean = false,
    val replenishResult: Optional<ReplenishAccountResult> = Optional.empty()
)

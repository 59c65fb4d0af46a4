package ru.zenrenix.www.account.withdrawal.data

import ru.zenrenix.www.account.withdrawal.domain.WithdrawalSettings
import ru.zenrenix.www.core.data.network.account.AccountWithdrawalSettingsResponse

/**
 * limitSum is what the driver may still withdraw today.
 */
internal fun AccountWithdrawalSettingsResponse.toWithdrawalSettings(limitSum: Float, currency: String) =
    WithdrawalSettings(
        minSum = minSum,
        maxSum = maxSum,
        limitSum = limitSum,
        currency = currency,
        information = information
    )

package ru.zenrenix.www.account.replenish.data

import ru.zenrenix.www.account.replenish.domain.ReplenishSettings
import ru.zenrenix.www.core.data.network.account.AccountReplenishSettingsResponse

/**
 * The TM server's sum is the minimum replenishment sum; the currency is the account's.
 */
internal fun AccountReplenishSettingsResponse.toReplenishSettings(currency: String) =
    ReplenishSettings(
        minSum = sum,
        currency = currency,
        comment = comment
    )

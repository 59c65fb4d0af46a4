package ru.zenrenix.www.account.core.data

import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.core.data.network.account.AccountFullResponse

/**
 * The currency is not part of the TM account data; it comes from the locale settings.
 */
fun AccountFullResponse.toAccount(currency: String) =
    Account(
        id = id.toLong(),
        name = name,
        sum = sum,
        isMain = isMainAccount,
        currency = currency
    )

package ru.zenrenix.www.account.replenish.domain

import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.account.core.domain.PaymentStatus

/**
 * A payment of the gate; confirmationPath is the bank page for WEB_FORM confirmation.
 */
data class ReplenishAccountResult(
    val paymentId: String,
    val paymentStatus: PaymentStatus,
    val confirmationType: ConfirmationType,
    val confirmationPath: String,
    val failedReason: String
)

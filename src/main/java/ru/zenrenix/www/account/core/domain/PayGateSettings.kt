package ru.zenrenix.www.account.core.domain

/**
 * Settings of the payment gate for one card operation type: the currency of payments, how a new
 * card is confirmed and whether the user must accept the agreement first.
 */
data class PayGateSettings(
    val currency: String,
    val confirmationType: ConfirmationType,
    val isUseAgreement: Boolean
)

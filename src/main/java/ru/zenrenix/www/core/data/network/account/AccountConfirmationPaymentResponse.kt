/*
 * Wraps a single payment identifier, kept as a String, for confirming a payment.
 */
package ru.zenrenix.www.core.data.network.account

data class AccountConfirmationPaymentResponse(val paymentId: String)

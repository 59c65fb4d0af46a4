/*
 * Confirmation matched against the pending AccountPayment by comparing paymentId with its id.
 */
package ru.zenrenix.www.account.accountactivity.domain

data class AccountConfirmationPayment (
        val paymentId: String
)

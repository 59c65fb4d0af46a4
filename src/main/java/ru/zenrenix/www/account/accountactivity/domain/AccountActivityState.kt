/*
 * Screen state: the pending payment, if any, and whether its confirmation arrived.
 */
package ru.zenrenix.www.account.accountactivity.domain

data class AccountActivityState(
        val accountPayment: AccountPayment? = null,
        val isPaymentConfirmed: Boolean = false
)

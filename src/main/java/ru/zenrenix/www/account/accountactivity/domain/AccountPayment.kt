/*
 * Replenishment request, copied unchanged into a LifePayPayment before it is sent to the network.
 */
package ru.zenrenix.www.account.accountactivity.domain

data class AccountPayment(
        val id: String,
        val pan: String,
        val description: String,
        val sum: Float,
        val date: Int
)

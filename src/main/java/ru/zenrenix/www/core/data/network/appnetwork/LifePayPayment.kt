/*
 * Holds the details passed to replenishBalanceByLifePay: id, pan, description, sum and an Int
 * date.
 */
package ru.zenrenix.www.core.data.network.appnetwork

data class LifePayPayment(
    val id: String,
    val pan: String,
    val description: String,
    val sum: Float,
    val date: Int
)

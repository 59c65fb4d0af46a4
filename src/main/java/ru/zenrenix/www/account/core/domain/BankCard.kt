/*
 * Immutable bank card record: string id, number, brand, payment system, authorization flag.
 */
package ru.zenrenix.www.account.core.domain

data class BankCard(
    val id: String,
    val number: String,
    val brand: BankCardBrand,
    val paymentSystem: PaymentSystem,
    val isAuthorized: Boolean
)

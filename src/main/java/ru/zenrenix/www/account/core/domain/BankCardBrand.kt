/*
 * Domain card brand that BankCardBrandResponse maps the gate's values onto.
 */
package ru.zenrenix.www.account.core.domain

/**
 * Brand of a bank card; OTHER when the gate sends none or an unknown one.
 */
enum class BankCardBrand {
    VISA,
    MASTERCARD,
    MIR,
    OTHER
}

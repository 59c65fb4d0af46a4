/*
 * ConfirmationTypeResponse maps onto it; the mappers fall back to WEB_FORM when the gate sends
 * none.
 */
package ru.zenrenix.www.account.core.domain

/**
 * How the bank confirms a card or a payment: on its web page, or by the sum (code) the user enters.
 */
enum class ConfirmationType {
    WEB_FORM,
    SUM
}

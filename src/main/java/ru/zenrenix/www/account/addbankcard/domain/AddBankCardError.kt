/*
 * Entries of AddBankCardState.errors, which the presenter checks to mark each form field as wrong.
 */
package ru.zenrenix.www.account.addbankcard.domain

/**
 * Fields of the add card form whose value is not valid yet.
 */
enum class AddBankCardError {
    PHONE,
    EMAIL,
    CARD_NUMBER,
    CARD_OWNER,
    CARD_EXPIRY_DATE,
    CARD_CVV
}

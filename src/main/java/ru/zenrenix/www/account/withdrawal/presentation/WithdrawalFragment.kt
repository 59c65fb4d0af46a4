package ru.zenrenix.www.account.withdrawal.presentation

/**
 * Keys distinguishing results from the add-card and remove-card flows.
 */
private const val WITHDRAWAL_ADD_BANK_CARD_REQUEST_CODE = "WITHDRAWAL_ADD_BANK_CARD_REQUEST_CODE"
private const val WITHDRAWAL_REMOVE_BANK_CARD_REQUEST_CODE = "WITHDRAWAL_REMOVE_BANK_CARD_REQUEST_CODE"

package ru.zenrenix.www.account.replenish.presentation

/**
 * Request keys distinguish results returned to this screen by child screens; each flow needs its
 * own distinct value.
 */
private const val REPLENISH_WEB_CONFIRMATION_REQUEST_CODE = "REPLENISH_WEB_CONFIRMATION_REQUEST_CODE"

private const val REPLENISH_ADD_BANK_CARD_REQUEST_CODE = "REPLENISH_ADD_BANK_CARD_REQUEST_CODE"

private const val REPLENISH_REMOVE_BANK_CARD_REQUEST_CODE = "REPLENISH_REMOVE_BANK_CARD_REQUEST_CODE"

private const val REPLENISH_DIALOG_CONFIRMATION_REQUEST_CODE = "REPLENISH_DIALOG_CONFIRMATION_REQUEST_CODE"

package ru.zenrenix.www.account.addbankcard.presentation

private const val CARD_NUMBER_MASK = "[0000] [0000] [0000] [0000]"
private const val CARD_EXPIRY_DATE_MASK = "[00]{/}[00]"
private const val CARD_CVV_MASK = "[000]"
private const val PHONE_MASK = "+[000000000][999999]"

private const val DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE =
    "DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE"
private const val ADD_BANK_CARD_WEB_REQUEST_CODE = "ADD_BANK_CARD_WEB_REQUEST_CODE"

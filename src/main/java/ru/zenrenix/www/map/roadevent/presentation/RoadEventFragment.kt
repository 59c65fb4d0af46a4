package ru.zenrenix.www.map.roadevent.presentation

/**
 * Request key shared by the list item picker dialog and the listener that receives its chosen
 * result.
 */
private const val LIST_ITEM_PICKER_REQUEST_CODE = "LIST_ITEM_PICKER_REQUEST_CODE"

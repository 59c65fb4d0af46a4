package ru.zenrenix.www.chat.templatemessages.presentation

/**
 * Keys for the fragment results and the result extra; each dialog kind gets its own key so results
 * stay apart.
 */
private const val ADD_TEMPLATE_REQUEST_CODE = "ADD_TEMPLATE_REQUEST_CODE"
private const val EDIT_TEMPLATE_REQUEST_CODE = "EDIT_TEMPLATE_REQUEST_CODE"
private const val DELETE_TEMPLATE_REQUEST_CODE = "DELETE_TEMPLATE_REQUEST_CODE"
private const val TEMPLATE_MESSAGE = "TEMPLATE_MESSAGE"

package ru.zenrenix.www.core.presentation.dialog

/**
 * Bundle keys for the dialog's arguments; renaming one breaks reading arguments saved under the
 * old key, such as after process restore.
 */
private const val ARGUMENT_DATA = "ARGUMENT_DATA"

private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"

private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

private const val ARGUMENT_TEXT = "ARGUMENT_TEXT"

private const val ARGUMENT_POSITIVE_BUTTON_TEXT = "ARGUMENT_POSITIVE_BUTTON_TEXT"

private const val ARGUMENT_NEGATIVE_BUTTON_TEXT = "ARGUMENT_NEGATIVE_BUTTON_TEXT"

private const val ARGUMENT_NEUTRAL_BUTTON_TEXT = "ARGUMENT_NEUTRAL_BUTTON_TEXT"

private const val ARGUMENT_IS_CLOSABLE = "ARGUMENT_IS_CLOSABLE"

private const val MESSAGE_DIALOG_ARGUMENT_EXCEPTION = "MESSAGE_DIALOG_ARGUMENT_EXCEPTION"

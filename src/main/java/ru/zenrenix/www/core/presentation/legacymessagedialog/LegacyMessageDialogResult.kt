/*
 * Selects the callback the legacy dialog fires after a button press or cancel.
 */
package ru.zenrenix.www.core.presentation.legacymessagedialog

@Deprecated(message = "Use MessageDialogResult")
enum class LegacyMessageDialogResult {

    CANCEL_RESULT,
    OK_RESULT,
    NEUTRAL_RESULT
}

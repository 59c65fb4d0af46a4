/*
 * Choices a message dialog can report: positive, cancel or neutral.
 */
package ru.zenrenix.www.core.presentation.dialog

enum class MessageDialogResult {
    OK, CANCEL, NEUTRAL
}

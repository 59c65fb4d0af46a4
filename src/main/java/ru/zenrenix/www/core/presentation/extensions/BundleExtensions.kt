/*
 * Reads a legacy dialog result from a Bundle.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.os.Bundle

import ru.zenrenix.www.core.presentation.legacymessagedialog.LegacyMessageDialogResult

fun Bundle.getDialogResult(keyName: String): LegacyMessageDialogResult? {
    // Null if the key is absent or holds another type.
    return getSerializable(keyName) as? LegacyMessageDialogResult
}

/*
 * Each constant carries the message that StackTextView displays while this type is the most recent
 * loss.
 */
package ru.zenrenix.www.core.presentation.view

import androidx.annotation.StringRes
import ru.zenrenix.www.core.R

/**
 * Kind of a lost connection; its message is shown while it lasts.
 */
enum class StackTextViewType(@StringRes val messageResId: Int) {
    LOCATION(R.string.s_stack_text_no_location),
    NETWORK(R.string.s_stack_text_no_network)
}

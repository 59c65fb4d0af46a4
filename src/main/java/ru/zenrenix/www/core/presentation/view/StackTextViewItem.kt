package ru.zenrenix.www.core.presentation.view

/**
 * status false means the connection of this type is lost, true that it is back.
 */
data class StackTextViewItem(
    val type: StackTextViewType,
    val status: Boolean
)

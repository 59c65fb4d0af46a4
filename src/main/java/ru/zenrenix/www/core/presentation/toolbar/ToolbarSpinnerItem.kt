/*
 * Entry in the toolbar spinner, holding an id, a title and a subtitle.
 */
package ru.zenrenix.www.core.presentation.toolbar

data class ToolbarSpinnerItem(val id: Long, val title: String, val subtitle: String)

/*
 * Entry in the CenteredToolbar spinner, holding an id, a title and a subtitle.
 */
package ru.zenrenix.www.core.presentation.view

data class CenteredToolbarSpinnerItem(val id: Long, val title: String, val subtitle: String)

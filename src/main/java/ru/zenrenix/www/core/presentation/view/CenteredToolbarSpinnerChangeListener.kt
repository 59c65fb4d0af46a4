/*
 * Receives spinner item selections from CenteredToolbar.
 */
package ru.zenrenix.www.core.presentation.view

interface CenteredToolbarSpinnerChangeListener {

    fun onItemChange(item: CenteredToolbarSpinnerItem)
}

/*
 * Immutable snapshot of categories and flags; the model replaces it by copy on each change.
 */
package ru.zenrenix.www.categorymessages.domain

data class CategoryMessagesState(
    val categoryMessages: List<CategoryMessage> = emptyList(),
    val isCategoryDriversEnabled: Boolean = false,
    val isAddCategoryEnabled: Boolean = false,
    val isAuthorized: Boolean = true,
    val isInProgress: Boolean = true
)

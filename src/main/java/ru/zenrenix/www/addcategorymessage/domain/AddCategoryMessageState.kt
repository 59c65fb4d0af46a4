/*
 * Screen state whose add-button flag starts false until a name is entered.
 */
package ru.zenrenix.www.addcategorymessage.domain

data class AddCategoryMessageState(val isAddCategoryEnabled: Boolean = false)

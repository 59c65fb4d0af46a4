/*
 * View type keys for the add-category list; the ordinals serve as type ids.
 */
package ru.zenrenix.www.addcategorymessage.presentation.adapter

enum class AddCategoryMessageItemType {

    CATEGORY_MESSAGE,
}

/*
 * View types of the category list; ordinals serve as type ids.
 */
package ru.zenrenix.www.categorymessages.presentation.adapter

enum class CategoryMessageItemType {
  CATEGORY_MESSAGE
}

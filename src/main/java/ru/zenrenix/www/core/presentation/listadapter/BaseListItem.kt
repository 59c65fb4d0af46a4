/*
 * The contract every list row implements, so that adapters and DefaultDiffUtilCallback can tell
 * rows apart and dispatch them.
 */
package ru.zenrenix.www.core.presentation.listadapter

/**
 * Row of a MultiHolderAdapter: id tells rows apart, typeId picks the view holder creator.
 */
interface BaseListItem {
    val id: Long
    val typeId: Int
}

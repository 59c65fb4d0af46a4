/*
 * Each constant is itself a list item for the picker adapter. It carries its title string and the
 * key of the flag that its click puts into the result, so adding an action only needs a new
 * constant with a key and a title.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter

import androidx.annotation.StringRes
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.map.R

/**
 * Actions listed under the route points; resultKey is the flag set in the picker result.
 */
enum class TmRoutePointPickerMenuItem(
    val resultKey: String,
    @StringRes val titleResId: Int
) : BaseListItem {
    DRAW_ALL_ROUTE("RESULT_DRAW_ALL_ROUTE", R.string.tm_route_point_picker_draw_all_route),
    SHOW_ALL_ROUTE_POINTS("RESULT_SHOW_ALL_ROUTE_POINTS", R.string.tm_route_point_picker_show_all_route_points),
    SET_ROUTE_POINT_MANUAL("RESULT_SET_ROUTE_POINT_MANUAL", R.string.tm_route_point_picker_set_route_point_manual);

    /**
     * The ordinal as id keeps every action's id distinct and the same across renders, e.g.
     * SET_ROUTE_POINT_MANUAL always has id 2.
     */
    override val id: Long = ordinal.toLong()
    override val typeId: Int = TmRoutePointPickerItemType.MENU.ordinal
}

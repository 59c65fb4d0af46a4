package ru.zenrenix.www.map.routepointpicker.presentation

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.presentation.toRoutePointTypeParcelable
import ru.zenrenix.www.map.routepointpicker.presentation.adapter.RoutePointPickerItem

const val ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION = "ROUTE_POINT_PICKER_FRAGMENT_ARGUMENT_EXCEPTION"

/**
 * Turns a picked list row back into the parcelable form sent as the result.
 */
internal fun RoutePointPickerItem.toRoutePointParcelable() = RoutePointParcelable(
    id = id,
    type = type.toRoutePointTypeParcelable(),
    address = address,
    latitude = latitude,
    longitude = longitude
)

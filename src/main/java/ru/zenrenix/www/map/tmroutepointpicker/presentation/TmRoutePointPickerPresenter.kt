package ru.zenrenix.www.map.tmroutepointpicker.presentation

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.presentation.toRoutePointTypeParcelable
import ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter.TmRoutePointPickerItem

/**
 * Field-for-field copy, so any field added to RoutePoint must be added here too.
 */
private fun RoutePoint.toTmRoutePointPickerItem() =
    TmRoutePointPickerItem(
        id = id,
        type = type,
        address = address,
        latitude = latitude,
        longitude = longitude,
    )

/**
 * Inverse of the mapping above; only the type needs converting to its parcelable form.
 */
private fun TmRoutePointPickerItem.toRoutePointParcelable() =
    RoutePointParcelable(
        id = id,
        type = type.toRoutePointTypeParcelable(),
        address = address,
        latitude = latitude,
        longitude = longitude,
    )

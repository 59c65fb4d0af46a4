/*
 * Snapshot of the picker screen: the selected point, the address suggestions, whether address
 * input is enabled, and whether a lookup is running.
 */
package ru.zenrenix.www.map.mappointpicker.domain

import java.util.Optional

import ru.zenrenix.www.map.core.domain.MapPoint

data class MapPointPickerState(
    val mapPoint: Optional<MapPoint> = Optional.empty(),
    val addressList: List<MapPoint> = listOf(),
    val isAddressEnabled: Boolean = true,
    val isInProgress: Boolean = false
)

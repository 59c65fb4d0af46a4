/*
 * Shows one parking on a grid button and keeps that parking both in parkingItem and in the view
 * tag, where a click listener can read it. updateParkingItem can be called again to refresh the
 * text.
 */
package ru.zenrenix.www.view

import android.content.Context
import ru.zenrenix.www.R
import ru.zenrenix.www.misc.ParkingItem

/**
 * Button of one parking with its free orders and crews; its tag is the parking, for the click listener. A button made without a
 * parking only fills an empty cell of the grid.
 */
class ParkButton : SimpleButton {

    /**
     * Left unset by the one-argument constructor, so reading it on such a filler button throws.
     */
    lateinit var parkingItem: ParkingItem

    constructor(context: Context) : super(context, null, R.attr.shape_button)

    constructor(context: Context, parkingItem: ParkingItem) : super(context, null, R.attr.shape_button) {
        updateParkingItem(parkingItem)
    }

    fun updateParkingItem(parkingItem: ParkingItem) {
        this.parkingItem = parkingItem
        tag = parkingItem
        // The name over the parking's free orders and crews, once the server has counted them
        text = if (parkingItem.orders == null) parkingItem.name
        else context.getString(R.string.park_button_counts, parkingItem.name, parkingItem.orders.size, parkingItem.crewsCount)
    }
}

/*
 * With only PARKING defined, every row shares one type and one holder creator.
 */
package ru.zenrenix.www.parking.parkingpicker.presentation.adapter

/**
 * View types of the parking list; the ordinal is the type id.
 */
enum class ParkingPickerItemType {
    PARKING
}

/*
 * The two kinds of release point: an address with coordinates, or a parking identified by its id
 * and name.
 */
package ru.zenrenix.www.driverrelease.domain

sealed class DriverReleasePoint {
    data class AddressReleasePoint(val address: String, val latitude: Double, val longitude: Double): DriverReleasePoint()
    data class ParkingReleasePoint(val parkingId: Long, val parkingName: String): DriverReleasePoint()
}

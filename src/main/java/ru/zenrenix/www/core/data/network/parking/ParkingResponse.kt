/*
 * Holds one parking entry as a Long id and a name string.
 */
package ru.zenrenix.www.core.data.network.parking

data class ParkingResponse(val id: Long, val name: String)

/*
 * Plain value holding an address together with its latitude and longitude.
 */
package ru.zenrenix.www.map.core.domain

data class MapPoint(
    val address: String,
    val latitude: Double,
    val longitude: Double,
)

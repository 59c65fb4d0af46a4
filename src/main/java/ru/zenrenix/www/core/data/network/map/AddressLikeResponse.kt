/*
 * Carries one address string with its latitude and longitude.
 */
package ru.zenrenix.www.core.data.network.map

data class AddressLikeResponse(val address: String, val latitude: Double, val longitude: Double)

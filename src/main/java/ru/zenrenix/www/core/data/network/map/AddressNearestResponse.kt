/*
 * Holds one nearest-address reply: request id, success flag, address text and coordinates.
 */
package ru.zenrenix.www.core.data.network.map

data class AddressNearestResponse(val requestId: Int, val isSuccess: Boolean, val address: String,
                                  val latitude: Double, val longitude: Double)

/*
 * Four text fields that describe a car as the server sends it.
 */
package ru.zenrenix.www.core.data.network.driverinfo

data class CarInfoResponse(
    val mark: String,
    val model: String,
    val color: String,
    val number: String
)

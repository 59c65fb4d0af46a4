/*
 * Four location sources, each with a fixed int id running from 0 to 3 in declaration order.
 */
package ru.zenrenix.www.location.core.data

/**
 * Source of a location as the server knows it; id is the byte sent with each point.
 */
enum class LocationProviderType(val id: Int) {
    STANDARD_GPS(0),
    STANDARD_NETWORK(1),
    GOOGLE_API_GPS(2),
    GOOGLE_API_UNKNOWN(3)
}

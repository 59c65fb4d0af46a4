package ru.zenrenix.www.Storage.Priority

/**
 * Priority of the driver: its static, dynamic and rating parts and the common value.
 */
data class DriverPriority(
    val staticPriority: Int = 0,
    val dynPriority: Int = 0,
    val ratingPriority: Int = 0,
    val commonPriority: Int = 0
)

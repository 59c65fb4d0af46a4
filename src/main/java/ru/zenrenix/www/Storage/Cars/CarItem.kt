package ru.zenrenix.www.Storage.Cars

/**
 * A row of the available cars list; an empty period means the car is free.
 */
data class CarItem(
    val number: String,
    val name: String,
    val carPeriod: String,
    val periodColor: Int,
    val carId: Int
)

package ru.zenrenix.www.Storage.Cars

/**
 * Status of a car reservation: reserved cars can be accepted, cars in work can be released.
 */
enum class ReservationCarState(val state: Int) {
    RESERVED(0),
    WORK(1)
}

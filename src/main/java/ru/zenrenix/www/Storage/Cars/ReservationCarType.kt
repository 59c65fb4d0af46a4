package ru.zenrenix.www.Storage.Cars

/**
 * The reservation request a server result answers.
 */
enum class ReservationCarType {
    ACCEPT,
    RELEASE
}

/*
 * Lists input validation failures and server result errors shown on the login screen. None is the
 * only value for which isError is false, and AuthLoginModel resets dataError to it after each
 * report.
 */
package ru.zenrenix.www.auth.authlogin.domain

enum class FieldError {
    None,
    Login,
    Phone,
    Password,
    CarId,
    IncorrectLoginOrPass,
    Fired,
    Blocked,
    CarDeleted,
    CrewDeleted,
    NoShift,
    NotFoundCrew,
    NotFoundCar,
    ConnectionLimiting,
    Deleted,
    VersionDontSupport,
    PhoneNotFound,
    IncorrectPhone,
    ConnectError,
    Collision,
    Unknown;

    val isError
        get() = this != None

    val isCollision
        get() = this == Collision
}

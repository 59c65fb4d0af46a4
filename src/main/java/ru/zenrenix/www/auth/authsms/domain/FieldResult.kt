/*
 * Outcomes shown on the SMS login field; isError is true for every value except None and Success,
 * ClearError included.
 */
package ru.zenrenix.www.auth.authsms.domain

enum class FieldResult {
    None,
    Success,
    ClearError,

    IncorrectPhone,
    CantAuthOrRecoveryBySMS,
    PhoneNotFound,
    WaitCode,
    CrewNotFound,
    DriverFired,
    DriverBlock,

    OutOfTime,
    IncorrectCode;

    fun isError(): Boolean {
        return ordinal != None.ordinal && ordinal != Success.ordinal
    }

    fun isSuccess(): Boolean {
        return ordinal == Success.ordinal
    }
}

package ru.zenrenix.www.candidate.candidatepersonaldata.domain

/**
 * Identifies the first invalid form field. None means there is no error, and isError is true for
 * every other value.
 */
enum class FieldError {
    None, Name, Phone, Address, Birthdate, City;

    val isError get() = this != None
}

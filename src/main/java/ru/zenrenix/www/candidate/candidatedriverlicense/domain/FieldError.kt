/*
 * None means no error; the fragment focuses and marks the other fields.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.domain

/**
 * First licence field that is empty or wrong.
 */
enum class FieldError {
    None, Number, Date, Category
}

/*
 * Which car field to mark as wrong; None marks nothing.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

/**
 * First required car field that is empty or wrong.
 */
enum class FieldError {
    None, Mark, Model, Color, Number, Year
}

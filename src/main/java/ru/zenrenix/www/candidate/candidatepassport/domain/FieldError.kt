/*
 * Tells the page which input to focus and flag; None flags nothing.
 */
package ru.zenrenix.www.candidate.candidatepassport.domain

/**
 * First passport field that is empty or wrong.
 */
enum class FieldError {
    None, Number, Issue, Date
}

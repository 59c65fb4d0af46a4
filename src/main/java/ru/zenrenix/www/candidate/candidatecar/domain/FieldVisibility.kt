package ru.zenrenix.www.candidate.candidatecar.domain

/**
 * Car fields the server requires; the others are hidden.
 */
data class FieldVisibility(
    val markIsVisible: Boolean = false,
    val modelIsVisible: Boolean = false,
    val colorIsVisible: Boolean = false,
    val numberIsVisible: Boolean = false,
    val yearIsVisible: Boolean = false
)

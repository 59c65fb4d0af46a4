package ru.zenrenix.www.candidate.candidatedriverlicense.domain

/**
 * Licence fields the server requires; the others are hidden.
 */
data class FieldVisibility(
    val licenseNumberIsVisible: Boolean = false,
    val licenseExpireDateIsVisible: Boolean = false,
    val categoryIsVisible: Boolean = false
)

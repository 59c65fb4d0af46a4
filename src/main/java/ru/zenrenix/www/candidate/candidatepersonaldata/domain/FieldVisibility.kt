package ru.zenrenix.www.candidate.candidatepersonaldata.domain

/**
 * Marks which optional form fields are shown. All of them stay hidden until getPersonalData copies
 * the repository's flags in.
 */
data class FieldVisibility(
    val genderIsVisible: Boolean = false,
    val addressIsVisible: Boolean = false,
    val birthdateIsVisible: Boolean = false,
    val cityIsVisible: Boolean = false
)

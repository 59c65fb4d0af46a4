package ru.zenrenix.www.account.operations.domain

import java.time.LocalDate

/**
 * minDate is the earliest day whose operations the TM server keeps.
 */
data class OperationsSettings(
    val isEnabled: Boolean,
    val minDate: LocalDate
)

/*
 * Holds whether account operations are enabled and the earliest date allowed, minDate.
 */
package ru.zenrenix.www.core.data.network.account

import java.time.LocalDate

data class AccountOperationsSettingsResponse(val isEnabled: Boolean,
                                             val minDate: LocalDate)

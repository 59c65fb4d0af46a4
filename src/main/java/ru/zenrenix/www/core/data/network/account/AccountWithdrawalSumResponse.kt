/*
 * Pairs a withdrawal sum, as a Float, with a date.
 */
package ru.zenrenix.www.core.data.network.account

import java.time.LocalDate

data class AccountWithdrawalSumResponse(val date: LocalDate,
                                        val sum: Float)

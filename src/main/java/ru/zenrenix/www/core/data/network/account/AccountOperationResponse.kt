/*
 * Describes one account operation: when it happened, its type, name and sum, whether it was cash,
 * and a comment.
 */
package ru.zenrenix.www.core.data.network.account

import java.time.LocalDateTime

data class AccountOperationResponse(val id: Int,
                                    val date: LocalDateTime,
                                    val type: AccountOperationTypeResponse,
                                    val name: String,
                                    val sum: Float,
                                    val isCash: Boolean,
                                    val orderId: Int?,
                                    val comment: String)

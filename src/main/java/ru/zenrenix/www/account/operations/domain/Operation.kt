/*
 * Immutable record of one account operation shown in the operations list. orderId is nullable.
 * OperationsRepositoryImpl.getOperations builds these records by passing the order-settings flags
 * to toAccountOperation.
 */
package ru.zenrenix.www.account.operations.domain

import java.time.LocalDateTime

data class Operation(
        val id                              : Long,
        val date                            : LocalDateTime,
        val type                            : OperationType,
        val name                            : String,
        val sum                             : Double,
        val isCash                          : Boolean,
        val orderId                         : Int?,
        val isAccessToOrderIdEnabled        : Boolean,
        val isAccessToOrderInformationEnabled: Boolean,
        val comment                         : String
)

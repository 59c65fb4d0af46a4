package ru.zenrenix.www.account.operations.domain

import java.time.LocalDate
import ru.zenrenix.www.account.core.domain.Account

/**
 * Starts on today's operations of the account the screen was opened with, all types, newest first.
 */
data class OperationsState(
    val currentAccount: Account,
    val accounts: List<Account> = emptyList(),
    val settings: OperationsSettings? = null,
    val dateFilter: LocalDate = LocalDate.now(),
    val operationTypeFilter: OperationTypeFilter = OperationTypeFilter.ALL,
    val operationSort: OperationSort = OperationSort.NEW_FIRST,
    val defaultOperationTypeFilter: OperationTypeFilter = OperationTypeFilter.ALL,
    val defaultOperationSort: OperationSort = OperationSort.NEW_FIRST,
    val operations: List<Operation> = emptyList(),
    val isLoading: Boolean = false
)

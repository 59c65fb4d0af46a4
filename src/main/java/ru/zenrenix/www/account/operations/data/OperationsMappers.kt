/*
 * Converts the account operation and settings responses from the network layer into the domain
 * types used by the operations screen.
 */
package ru.zenrenix.www.account.operations.data

import ru.zenrenix.www.account.operations.domain.Operation
import ru.zenrenix.www.account.operations.domain.OperationType
import ru.zenrenix.www.account.operations.domain.OperationsSettings
import ru.zenrenix.www.core.data.network.account.AccountOperationResponse
import ru.zenrenix.www.core.data.network.account.AccountOperationTypeResponse
import ru.zenrenix.www.core.data.network.account.AccountOperationsSettingsResponse

/**
 * The two access flags come from the order settings of the TM server.
 */
internal fun AccountOperationResponse.toAccountOperation(
    isAccessToOrderIdEnabled: Boolean,
    isAccessToOrderInformationEnabled: Boolean
) = Operation(
    id = id.toLong(),
    date = date,
    type = when (type) {
        // The when has no else branch, so it must name every response type, and each one maps to
        // the domain value of the same name. The two access flags are copied into every Operation,
        // so each operation carries them without looking up the settings again.
        AccountOperationTypeResponse.REPLENISH -> OperationType.REPLENISH
        AccountOperationTypeResponse.WITHDRAWAL -> OperationType.WITHDRAWAL
    },
    name = name,
    sum = sum.toDouble(),
    isCash = isCash,
    orderId = orderId,
    isAccessToOrderIdEnabled = isAccessToOrderIdEnabled,
    isAccessToOrderInformationEnabled = isAccessToOrderInformationEnabled,
    comment = comment
)

/**
 * Copies the enable flag and the earliest date across unchanged.
 */
internal fun AccountOperationsSettingsResponse.toOperationsSettings() =
    OperationsSettings(
        isEnabled = isEnabled,
        minDate = minDate
    )

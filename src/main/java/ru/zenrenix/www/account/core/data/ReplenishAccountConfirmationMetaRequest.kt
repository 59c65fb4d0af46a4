/*
 * Carries the single code field of a payment confirmation request.
 */
package ru.zenrenix.www.account.core.data

data class ReplenishAccountConfirmationMetaRequest(
    val code: String
)

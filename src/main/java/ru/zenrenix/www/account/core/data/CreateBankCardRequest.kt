/*
 * Wraps the new card payload in a top-level data object.
 */
package ru.zenrenix.www.account.core.data

data class CreateBankCardRequest(
    val data: CreateBankCardDataRequest
)

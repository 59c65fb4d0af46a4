/*
 * Wraps the attributes together with a type field that defaults to accounts.
 */
package ru.zenrenix.www.account.core.data

data class AddVirtualAccountDataRequest(
    val type: String = "accounts",
    val attributes: AddVirtualAccountAttributesRequest
)

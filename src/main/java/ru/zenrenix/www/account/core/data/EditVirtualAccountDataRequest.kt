/*
 * Pairs a resource type, which defaults to "accounts", with the edit attributes.
 */
package ru.zenrenix.www.account.core.data

internal data class EditVirtualAccountDataRequest(val type: String = "accounts",
                                                  val attributes: EditVirtualAccountAttributesRequest)

/*
 * Request attributes for an account edit, carrying only the enabled flag.
 */
package ru.zenrenix.www.account.core.data

internal data class EditVirtualAccountAttributesRequest(val enabled: Boolean)

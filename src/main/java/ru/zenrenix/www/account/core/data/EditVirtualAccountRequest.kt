/*
 * Top-level body of an account edit, nesting the envelope under data.
 */
package ru.zenrenix.www.account.core.data

internal data class EditVirtualAccountRequest(val data: EditVirtualAccountDataRequest)

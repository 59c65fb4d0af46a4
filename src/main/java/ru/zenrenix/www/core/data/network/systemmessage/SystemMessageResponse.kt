/*
 * Immutable pair of a system message's numeric id and its text.
 */
package ru.zenrenix.www.core.data.network.systemmessage

data class SystemMessageResponse(
    val id: Int,
    val text: String
)

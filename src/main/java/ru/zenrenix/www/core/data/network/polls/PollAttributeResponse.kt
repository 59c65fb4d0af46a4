package ru.zenrenix.www.core.data.network.polls

/**
 * Attribute id allowed for the poll type pollTypeId.
 */
data class PollAttributeResponse(
    val id: Int,
    val pollTypeId: Int
)

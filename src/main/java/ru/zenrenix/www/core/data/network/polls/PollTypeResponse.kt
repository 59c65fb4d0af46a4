/*
 * A poll type: its name, its message and the answer variants offered.
 */
package ru.zenrenix.www.core.data.network.polls

data class PollTypeResponse(
    val id: Int,
    val name: String,
    val message: String,
    val variants: List<PollVariantResponse>
)

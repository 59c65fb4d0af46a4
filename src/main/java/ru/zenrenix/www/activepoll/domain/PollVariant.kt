package ru.zenrenix.www.activepoll.domain

/**
 * An answer of a poll; id is the server id of the variant.
 */
data class PollVariant(
    val id: Int,
    val name: String,
    val isCommentToAnswerNeed: Boolean
)

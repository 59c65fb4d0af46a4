/*
 * What sendAnswer sends: the poll id, the chosen variant's id and the trimmed comment.
 */
package ru.zenrenix.www.activepoll.domain

data class PollAnswer(
    val pollId: Int,
    val variantId: Int,
    val comment: String
)

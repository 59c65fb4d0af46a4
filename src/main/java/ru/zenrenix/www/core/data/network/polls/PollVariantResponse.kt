/*
 * One answer variant; isCommentToAnswerNeed says whether a comment must go with it.
 */
package ru.zenrenix.www.core.data.network.polls

data class PollVariantResponse(
    val id: Int,
    val name: String,
    val isCommentToAnswerNeed: Boolean
)

/*
 * Screen state of the poll; the derived properties below are recomputed from it on every read.
 */
package ru.zenrenix.www.activepoll.domain

data class ActivePollState(
    val pollDetail: ActivePollDetail? = null,
    val selectedVariantId: Int? = null,
    val comment: String = ""
) {
    /**
     * Null until the detail is loaded, while nothing is chosen, or when the chosen id matches no
     * variant.
     */
    val selectedVariant: PollVariant?
        get() = pollDetail?.variants?.find { it.id == selectedVariantId }

    /**
     * A variant is chosen and, when it asks for one, a comment is written.
     */
    val isSendEnabled: Boolean
        get() = selectedVariant?.let { !it.isCommentToAnswerNeed || comment.isNotBlank() } ?: false
}

/*
 * A loaded poll, holding its title, message, answer variants and attributes; id is 0 unless given.
 */
package ru.zenrenix.www.activepoll.domain

data class ActivePollDetail(
    val id: Int = 0,
    val name: String,
    val message: String,
    val variants: List<PollVariant>,
    val attributes: List<ActivePollAttribute>
)

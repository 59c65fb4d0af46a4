/*
 * Checkable attribute item; the mapper fills id from the local row id.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain

data class CandidateDriverAttribute(
    val id: Int = 0,
    val name: String = "",
    val scope: List<String> = listOf(),
    val checked: Boolean
)

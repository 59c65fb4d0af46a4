/*
 * Car attribute with a required checked flag; every other field has a default.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain

data class CandidateCarAttribute(
    val id: Int = 0,
    val name: String = "",
    val scope: List<String> = emptyList(),
    val checked: Boolean
)

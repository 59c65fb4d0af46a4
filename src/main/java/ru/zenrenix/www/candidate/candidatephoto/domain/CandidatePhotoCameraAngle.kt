/*
 * As a data class, two angles are equal only when both id and name match.
 */
package ru.zenrenix.www.candidate.candidatephoto.domain

data class CandidatePhotoCameraAngle(
    val id: Int,
    val name: String
)

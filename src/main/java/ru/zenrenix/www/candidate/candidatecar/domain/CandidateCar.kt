/*
 * Car of the car page; the defaults, id 0 and empty text, mean nothing is filled yet.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

data class CandidateCar(
    val carId: Long = 0,
    val mark: String = "",
    val model: String = "",
    val color: String = "",
    val number: String = "",
    val year: String = ""
)

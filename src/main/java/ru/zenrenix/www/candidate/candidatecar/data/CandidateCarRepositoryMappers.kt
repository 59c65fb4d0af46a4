/*
 * Maps a stored car row to the domain car: the row's id becomes carId and productionYear becomes
 * year.
 */
package ru.zenrenix.www.candidate.candidatecar.data

import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCar
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarEntity

fun CandidateCarEntity.toCandidateCar() = CandidateCar(
    carId = id,
    mark = mark,
    model = model,
    color = color,
    number = number,
    year = productionYear
)

/*
 * Converts a camera angle response into the domain angle, keeping its id and name.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoCameraAngle

internal fun CandidatePhotoCameraAngleResponse.toCameraAngle(): CandidatePhotoCameraAngle {
  return CandidatePhotoCameraAngle(
    id,
    attributes.name
  )
}

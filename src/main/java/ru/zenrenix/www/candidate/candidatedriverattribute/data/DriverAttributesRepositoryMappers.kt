/*
 * Converts between remote attributes, stored rows and domain items, storing checked as a byte of 1
 * or 0.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.data

import ru.zenrenix.www.candidate.CandidateAttribute
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.CandidateDriverAttribute
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverAttributeEntity

fun CandidateAttribute.toDriverAttributeEntity(
    driverId: Long,
    boolValue: Boolean
): CandidateDriverAttributeEntity {
    // No id is passed here, so the entity's own default applies.
    return CandidateDriverAttributeEntity(
        remoteAttributeId = this.id,
        attributeName = this.attributeRecord.name,
        driverId = driverId,
        boolValue = if (boolValue) 1 else 0
    )
}

fun CandidateDriverAttributeEntity.toCandidateDriverAttribute(): CandidateDriverAttribute {
    return CandidateDriverAttribute(
        id = this.id.toInt(),
        name = this.attributeName,
        checked = this.boolValue == 1.toByte()
    )
}

/*
 * Converts attributes between the domain, server and database types, storing booleans as 1 or 0.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.data

import ru.zenrenix.www.candidate.CandidateAttribute
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CandidateCarAttribute
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarAttributeEntity

/**
 * Keys the entity by its local id and sets no remoteAttributeId.
 */
fun CandidateCarAttribute.toCarAttributesEntity(carId: Long, boolValue: Boolean) =
    CandidateCarAttributeEntity(
        id = this.id.toLong(),
        carId = carId,
        attributeName = this.name,
        boolValue = if (boolValue) 1 else 0
    )

/**
 * Links the entity to the server by remoteAttributeId and leaves the local id at its default.
 */
fun CandidateAttribute.toCarAttributesEntity(carId: Long, boolValue: Boolean) =
    CandidateCarAttributeEntity(
        remoteAttributeId = this.id,
        carId = carId,
        attributeName = this.attributeRecord.name,
        boolValue = if (boolValue) 1 else 0
    )

/**
 * Checked only when the stored byte is exactly 1.
 */
fun CandidateCarAttributeEntity.toCandidateCarAttribute() =
    CandidateCarAttribute(
        id = this.id.toInt(),
        name = this.attributeName,
        checked = this.boolValue == 1.toByte()
    )

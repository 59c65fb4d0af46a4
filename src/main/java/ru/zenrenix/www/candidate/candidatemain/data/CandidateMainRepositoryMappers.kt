/*
 * Converts the candidate between its stored, server and domain forms. Status strings from the
 * database or from the server JSON become CandidateStatus, and deletion wins over the state. The
 * database entity and the server response both map to CandidateState, attribute entities become
 * CandidateAttribute, and worksheet data becomes request values keyed by server field names.
 */
package ru.zenrenix.www.candidate.candidatemain.data

import com.google.gson.JsonObject
import ru.zenrenix.www.candidate.AttributeRecord
import ru.zenrenix.www.candidate.CandidateAttribute
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.NewCandidateResponse
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateStatus
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarAttributeEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverAttributeEntity
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity

/**
 * Maps a stored state name to the status, case-insensitively; a deleted candidate is Deleted
 * whatever its state, an unknown name is None.
 */
fun toCandidateStatus(state: String, isDeleted: Boolean): CandidateStatus =
    if (isDeleted) {
        CandidateStatus.Deleted
    } else {
        // lowercase() uses the root locale, so "NEW" and "New" both match whatever the device
        // language.
        when (state.lowercase()) {
            "new" -> CandidateStatus.New
            "confirmed" -> CandidateStatus.Confirmed
            "rejected" -> CandidateStatus.Rejected
            "deleted" -> CandidateStatus.Deleted
            else -> CandidateStatus.None
        }
    }

/**
 * The photo counts come from the caller rather than the entity; isDeleted is a byte where 1 means
 * deleted and any other value means not deleted.
 */
fun CandidateEntity.toCandidateState(waitingPhotoCount: Int, errorPhotoCount: Int) = CandidateState(
    status = toCandidateStatus(state, isDeleted == 1.toByte()),
    remoteId = remoteId,
    token = token,
    isDeleted = isDeleted == 1.toByte(),
    rejectionText = rejectionReason,
    remoteDriverId = remoteDriverId,
    password = remoteDriverPassword,
    newPassword = remoteDriverNewPassword,
    waitingPhotoCount = waitingPhotoCount,
    errorPhotoCount = errorPhotoCount
)

/**
 * A missing key and JSON null both give an empty string, which toCandidateStatus turns into None;
 * asString throws for an object or array value.
 */
private fun JsonObject.string(key: String): String =
    get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

/**
 * The server candidate: its attributes hold state, token, rejection reason and, once confirmed, the
 * driver account (id, password and new password hash).
 */
fun NewCandidateResponse.toCandidateState(): CandidateState {
    // A missing or null is_deleted counts as not deleted; if it is true, the status is Deleted
    // whatever state says.
    val isDeleted = newDriver.get("is_deleted")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
    return CandidateState(
        status = toCandidateStatus(newDriver.string("state"), isDeleted),
        remoteId = id,
        token = newDriver.string("token"),
        isDeleted = isDeleted,
        rejectionText = newDriver.string("rejection_reason"),
        remoteDriverId = newDriver.get("driver_id")?.takeIf { !it.isJsonNull }?.asInt ?: 0,
        password = newDriver.string("password"),
        newPassword = newDriver.string("new_password")
    )
}

/**
 * Both entity kinds map the same way: only the remote id comes from the entity, and the caller
 * supplies the type and record.
 */
fun CandidateCarAttributeEntity.toCandidateAttribute(type: String, attributeRecord: AttributeRecord) =
    CandidateAttribute(id = remoteAttributeId, type = type, attributeRecord = attributeRecord)

fun CandidateDriverAttributeEntity.toCandidateAttribute(type: String, attributeRecord: AttributeRecord) =
    CandidateAttribute(id = remoteAttributeId, type = type, attributeRecord = attributeRecord)

/**
 * Values of the candidate under the server field names, for the given required fields only.
 */
fun List<String>.toCandidateMapValues(data: CandidateData): Map<String, String?> {
    // Production year 0 counts as unset and becomes an empty string; any other year is written as
    // decimal text, so 2015 becomes "2015".
    val values = mapOf(
        "name" to data.fullName,
        "city" to data.city,
        "birthday" to data.birthdate,
        "gender" to data.gender,
        "passport" to data.passport,
        "driver_license" to data.driver_license,
        "driver_license_type" to data.driver_license_type,
        "driver_license_expire_date" to data.driver_license_expire_date,
        "address" to data.address,
        "phone" to data.phone,
        "brand" to data.carMark,
        "color" to data.carColor,
        "model" to data.carModel,
        "plate" to data.gosNumber,
        "production_year" to if (data.productionYear == 0) "" else data.productionYear.toString(),
        "referral_code" to data.referralCode
    )
    // Keys missing from the map get null, so ["city", "foo"] gives city to data.city and foo to
    // null.
    return associateWith { values[it] }
}

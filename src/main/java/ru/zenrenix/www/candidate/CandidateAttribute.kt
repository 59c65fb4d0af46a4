package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Attribute of the candidate API. In relationship lists only id and type come, so the record
 * defaults to an empty one until it is taken from the full attribute list.
 */
data class CandidateAttribute(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("attributes")
    val attributeRecord: AttributeRecord = AttributeRecord("", emptyList())
)

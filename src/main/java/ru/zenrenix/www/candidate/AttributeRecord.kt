package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Модель аттрибута.
 */
data class AttributeRecord(
    @SerializedName("name")
    val name: String,
    @SerializedName("scopes")
    val scopes: List<String>
)

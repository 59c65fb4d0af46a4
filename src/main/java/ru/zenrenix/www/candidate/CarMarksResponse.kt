/*
 * Server answer listing the car marks, read from its "data" field.
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

data class CarMarksResponse(
    @SerializedName("data")
    val carMarks: List<String>
)

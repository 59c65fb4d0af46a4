/*
 * Server answer listing the car colours on offer, read from "data".
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

data class CarColorsResponse(
    @SerializedName("data")
    val colors: List<String>
)

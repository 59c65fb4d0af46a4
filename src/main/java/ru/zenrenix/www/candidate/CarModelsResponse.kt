/*
 * Server answer listing the car models of a mark, read from "data".
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

data class CarModelsResponse(
    @SerializedName("data")
    val carModels: List<String>
)

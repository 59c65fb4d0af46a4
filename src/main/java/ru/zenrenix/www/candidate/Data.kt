package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Envelope of a request body sent to the candidate API: the payload under "data".
 */
data class Data<T>(
    @SerializedName("data")
    val data: T
)

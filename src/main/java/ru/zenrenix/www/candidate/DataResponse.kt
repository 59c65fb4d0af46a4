package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the candidate API answers (and of the photo upload body): the payload under "data".
 */
data class DataResponse<T>(
    @SerializedName("data")
    val data: T
)

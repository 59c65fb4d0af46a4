/*
 * The JSON attributes object lands in checkedCode, whose is_correct flag says whether the server
 * accepts the code.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data.networksource

import com.google.gson.annotations.SerializedName

data class CheckReferralCodeResponse(
    @SerializedName("attributes")
    val checkedCode: CheckedCode
) {
    data class CheckedCode(
        @SerializedName("is_correct")
        val isCorrect: Boolean
    )
}

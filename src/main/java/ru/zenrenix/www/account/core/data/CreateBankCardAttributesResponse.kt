/*
 * Gson-mapped attributes of a card-creation reply; all three fields are nullable, so a missing
 * JSON key arrives as null.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

internal data class CreateBankCardAttributesResponse(
    @SerializedName("confirmation") val confirmationType: ConfirmationTypeResponse?,
    @SerializedName("authorization_path") val authorizationPath: String?,
    @SerializedName("authorized") val isAuthorized: Boolean?
)

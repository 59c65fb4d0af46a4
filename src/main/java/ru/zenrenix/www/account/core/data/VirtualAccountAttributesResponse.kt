/*
 * Gson-mapped account flags; the JSON key bisys_card_cub_lite_enabled fills isBisysEnabled.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

internal data class VirtualAccountAttributesResponse(
    @SerializedName("enabled") val isEnabled: Boolean,
    @SerializedName("bisys_card_cub_lite_enabled") val isBisysEnabled: Boolean
)

/*
 * Gson attributes for adding a virtual account. taxiId is sent as taxi_id and defaults to empty.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

data class AddVirtualAccountAttributesRequest(
    @SerializedName("taxi_id") val taxiId: String = "",
    val phone: String
)

/*
 * Gson attributes for the createBankCard request. Multiword fields are sent in snake_case through
 * SerializedName, and taxiId defaults to empty. The card number, holder, expiry and CVV are all
 * carried as plain strings.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

data class CreateBankCardAttributesRequest(
    val phone: String,
    val email: String,
    @SerializedName("owner_id") val ownerId: String,
    @SerializedName("owner_type") val ownerType: String,
    @SerializedName("taxi_id") val taxiId: String = "",
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("card_holder") val cardHolder: String,
    @SerializedName("card_expiry") val cardExpiry: String,
    @SerializedName("card_cvv") val cardCvv: String
)

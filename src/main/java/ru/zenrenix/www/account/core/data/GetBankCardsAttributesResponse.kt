/*
 * Gson-mapped attributes of one card in a card list reply; brand and payment system are declared
 * nullable, and the owner_type key fills operationType.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

internal data class GetBankCardsAttributesResponse(
    val number: String,
    val brand: BankCardBrandResponse?,
    @SerializedName("authorized") val isAuthorized: Boolean,
    @SerializedName("payment_system") val paymentSystem: PaymentSystemResponse?,
    @SerializedName("owner_type") val operationType: BankCardOperationTypeResponse,
)

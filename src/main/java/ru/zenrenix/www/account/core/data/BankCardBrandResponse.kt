/*
 * Maps the gate's card brand strings to BankCardBrand, one constant to one constant.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName
import ru.zenrenix.www.account.core.domain.BankCardBrand

/**
 * Wire values of the card brand; an unknown value comes from Gson as null.
 */
internal enum class BankCardBrandResponse {
    @SerializedName("visa")
    VISA,

    @SerializedName("mastercard")
    MASTERCARD,

    @SerializedName("mir")
    MIR;

    /**
     * The when covers only the three wire values, so BankCardBrand.OTHER is never returned here.
     */
    fun toBankCardBrand(): BankCardBrand = when (this) {
        VISA -> BankCardBrand.VISA
        MASTERCARD -> BankCardBrand.MASTERCARD
        MIR -> BankCardBrand.MIR
    }
}

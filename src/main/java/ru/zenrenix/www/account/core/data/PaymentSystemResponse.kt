/*
 * Maps the gate's payment system field to PaymentSystem; with one constant, toPaymentSystem always
 * gives OTHER.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName
import ru.zenrenix.www.account.core.domain.PaymentSystem

/**
 * Wire values of the payment system; an unknown value comes from Gson as null.
 */
internal enum class PaymentSystemResponse {
    @SerializedName("other")
    OTHER;

    fun toPaymentSystem(): PaymentSystem = PaymentSystem.OTHER
}

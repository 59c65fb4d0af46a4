/*
 * Reads the gate's answer to a replenishment and converts it to ReplenishAccountResult, mapping
 * the status string to PaymentStatus and filling defaults for absent optional fields.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName
import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.account.core.domain.PaymentStatus
import ru.zenrenix.www.account.replenish.domain.ReplenishAccountResult

internal data class ReplenishAccountResponse(
    val data: ReplenishAccountDataResponse
) {
    /**
     * An unknown status counts as PENDING, so the payment is asked again; a missing confirmation
     * falls back to WEB_FORM and missing texts to empty strings.
     */
    fun toReplenishAccountResult(): ReplenishAccountResult {
        return ReplenishAccountResult(
            data.id,
            when (data.attributes.status) {
                "created" -> PaymentStatus.CREATED
                "waiting_confirm" -> PaymentStatus.WAITING_FOR_CONFIRMATION
                "succeeded" -> PaymentStatus.SUCCEEDED
                "failed" -> PaymentStatus.FAILED
                "cancelled" -> PaymentStatus.CANCELLED
                else -> PaymentStatus.PENDING
            },
            data.attributes.confirmationType?.toConfirmationType() ?: ConfirmationType.WEB_FORM,
            data.attributes.confirmationPath ?: "",
            data.attributes.failedReason ?: ""
        )
    }
}

internal data class ReplenishAccountDataResponse(
    val id: String,
    val attributes: ReplenishAccountAttributesResponse
)

/**
 * Every attribute is nullable, so Gson leaves absent keys null and toReplenishAccountResult
 * supplies the fallbacks.
 */
internal data class ReplenishAccountAttributesResponse(
    val status: String?,
    @SerializedName("confirmation") val confirmationType: ConfirmationTypeResponse?,
    @SerializedName("confirmation_path") val confirmationPath: String?,
    @SerializedName("failed_reason") val failedReason: String?
)

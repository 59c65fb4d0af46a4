/*
 * Reads the gate settings response and turns its meta block into PayGateSettings, filling defaults
 * for fields the gate may omit.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName
import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.account.core.domain.PayGateSettings

internal data class GetPayGateSettingsResponse(
    val meta: PayGateSettingsMetaResponse
) {
    /**
     * Missing confirmation falls back to WEB_FORM, a missing agreement flag to false.
     */
    fun toPayGateSettings(): PayGateSettings {
        // Example: meta with currency "RUB", use_agreement true and no confirmation key gives
        // PayGateSettings("RUB", WEB_FORM, true).
        return PayGateSettings(
            meta.currency,
            meta.confirmationType?.toConfirmationType() ?: ConfirmationType.WEB_FORM,
            meta.isUseAgreement ?: false
        )
    }
}

/**
 * Both optional fields are nullable, so an absent key reaches toPayGateSettings as null rather
 * than as a default.
 */
internal data class PayGateSettingsMetaResponse(
    val currency: String,
    @SerializedName("confirmation") val confirmationType: ConfirmationTypeResponse?,
    @SerializedName("use_agreement") val isUseAgreement: Boolean?
)

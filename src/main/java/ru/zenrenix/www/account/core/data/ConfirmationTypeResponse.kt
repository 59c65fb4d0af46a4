/*
 * Turns the gate's confirmation strings into ConfirmationType: "web_form" to WEB_FORM and "sum" to
 * SUM.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName
import ru.zenrenix.www.account.core.domain.ConfirmationType

/**
 * Wire values of the confirmation type.
 */
internal enum class ConfirmationTypeResponse {
    @SerializedName("web_form")
    WEB_FORM,

    @SerializedName("sum")
    SUM;

    /**
     * A new constant will not compile until this when maps it.
     */
    fun toConfirmationType(): ConfirmationType = when (this) {
        WEB_FORM -> ConfirmationType.WEB_FORM
        SUM -> ConfirmationType.SUM
    }
}

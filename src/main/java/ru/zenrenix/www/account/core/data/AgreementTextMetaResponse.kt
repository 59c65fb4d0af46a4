package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

/**
 * Agreement text; accountText is the part about the account, sent only by some gates.
 */
data class AgreementTextMetaResponse(
    val text: String,
    @SerializedName("account_text") val accountText: String?
)

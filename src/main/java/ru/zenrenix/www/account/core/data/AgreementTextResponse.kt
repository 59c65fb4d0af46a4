/*
 * Builds the agreement text by appending accountText to text, using an empty string when
 * accountText is null.
 */
package ru.zenrenix.www.account.core.data

data class AgreementTextResponse(
    val meta: AgreementTextMetaResponse
) {
    fun toAgreementText(): String {
        return meta.text + (meta.accountText ?: "")
    }
}

/*
 * Wraps a card-creation reply and turns it into the domain result, replacing each missing
 * attribute with a fixed default.
 */
package ru.zenrenix.www.account.core.data

import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.account.core.domain.CreateBankCardResult

internal data class CreateBankCardResponse(
    val data: CreateBankCardDataResponse
) {
    fun toCreateBankCardResult(): CreateBankCardResult {
        // A missing confirmation becomes WEB_FORM, a missing path becomes an empty string, and a
        // missing authorization becomes false.
        return CreateBankCardResult(
            data.id,
            data.attributes.confirmationType?.toConfirmationType() ?: ConfirmationType.WEB_FORM,
            data.attributes.authorizationPath ?: "",
            data.attributes.isAuthorized ?: false
        )
    }
}

/*
 * Maps one card entry of a list reply, made of an id and its attributes, to the domain BankCard.
 */
package ru.zenrenix.www.account.core.data

import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.core.domain.BankCardBrand
import ru.zenrenix.www.account.core.domain.PaymentSystem

internal data class GetBankCardsDataResponse(val id: String, val attributes: GetBankCardsAttributesResponse) {

    /**
     * A missing brand or payment system falls back to OTHER; operationType is not carried into the
     * BankCard.
     */
    fun toBankCard(): BankCard {
        return BankCard(
            id,
            attributes.number,
            attributes.brand?.toBankCardBrand() ?: BankCardBrand.OTHER,
            attributes.paymentSystem?.toPaymentSystem() ?: PaymentSystem.OTHER,
            attributes.isAuthorized
        )
    }
}

/*
 * Repository of the add card screen where each call is a Single that emits one result or an error.
 * finishCreateBankCard takes a card id and a sum and returns the same CreateBankCardResult type as
 * createBankCard.
 */
package ru.zenrenix.www.account.addbankcard.data

import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.CreateBankCardResult
import ru.zenrenix.www.account.core.domain.PayGateSettings

/**
 * Payment gate calls of the add card screen, for the operation type the screen was opened with.
 */
interface AddBankCardRepository {

    fun getPayGateSettings(): Single<PayGateSettings>

    fun getAgreementText(): Single<String>

    fun createBankCard(
        phone: String,
        email: String,
        cardNumber: String,
        cardOwner: String,
        cardExpiryDate: String,
        cardCvv: String
    ): Single<CreateBankCardResult>

    /**
     * Confirms the new card by the sum the bank held on it.
     */
    fun finishCreateBankCard(bankCardId: String, sum: Float): Single<CreateBankCardResult>
}

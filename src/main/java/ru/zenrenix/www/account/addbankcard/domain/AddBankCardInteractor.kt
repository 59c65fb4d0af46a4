/*
 * Contract that the add card presenter drives: each edited field goes in through a setter, and the
 * outcome is read back from AddBankCardState. The isMaskFilled flags tell whether the input mask
 * of that field is complete. After addBankCard completes, the presenter reads createBankCardResult
 * from the state to choose the confirmation step.
 */
package ru.zenrenix.www.account.addbankcard.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.domain.Interactor

/**
 * Every setter validates its field and recomputes whether the card can be added.
 */
interface AddBankCardInteractor : Interactor<AddBankCardState> {

    fun getPayGateSettings(): Single<PayGateSettings>

    fun setPhone(phone: String, isMaskFilled: Boolean)

    fun setEmail(email: String, isMaskFilled: Boolean)

    fun setCardNumber(cardNumber: String, isMaskFilled: Boolean)

    fun setCardOwner(cardOwner: String)

    fun setCardExpiryDate(cardExpiryDate: String, isMaskFilled: Boolean)

    fun setCardCvv(cardCvv: String, isMaskFilled: Boolean)

    fun setAgreementAccept(isAgreementAccept: Boolean)

    fun getAgreementText(): Single<String>

    fun addBankCard(): Completable

    fun setConfirmationBySum(sum: Float): Completable
}

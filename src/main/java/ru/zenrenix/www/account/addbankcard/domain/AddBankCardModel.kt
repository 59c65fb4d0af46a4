/*
 * Keeps the add-bank-card form in an AddBankCardState, validates each field as it is set, and
 * decides when the add button may be enabled. Every setter records that field's error in the
 * errors set, stores the value, and then recomputes isAddBankCardEnabled from the whole state.
 * While pay gate settings are absent the button stays disabled. addBankCard stores the creation
 * result whose id setConfirmationBySum reads, so confirmation must follow a successful
 * addBankCard.
 */
package ru.zenrenix.www.account.addbankcard.domain

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Optional

import javax.inject.Inject

import ru.zenrenix.www.account.addbankcard.data.AddBankCardRepository
import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.core.presentation.utils.isLuhnValid

class AddBankCardModel @Inject constructor(
    rxSchedulers: RxSchedulers,
    private val repository: AddBankCardRepository
) :
    BaseModel<AddBankCardState>(
        AddBankCardState(),
        rxSchedulers
    ),
    AddBankCardInteractor {
// region AddBankCardInteractor

    override fun getPayGateSettings(): Single<PayGateSettings> {
        // The settings are stored, but the enabled flag is not recomputed here. It only reflects
        // them after the next setter or agreement change.
        return repository.getPayGateSettings()
            .ioToMain()
            .doOnSuccess { payGateSettings ->
                updateState(state.copy(payGateSettings = Optional.of(payGateSettings)))
            }
    }

    override fun setPhone(phone: String, isMaskFilled: Boolean) {
        val state = this.state
        val newErrors = when {
            // The phone counts as valid as soon as the input mask is filled, and its content is
            // not checked further.
            isMaskFilled -> state.errors.minus(AddBankCardError.PHONE)
            else -> state.errors.plus(AddBankCardError.PHONE)
        }
        updateState(
            state.copy(
                phone = phone,
                errors = newErrors
            )
        )
        updateIsAddBankCardEnabled()
    }

    override fun setEmail(email: String, isMaskFilled: Boolean) {
        val state = this.state
        // An empty e-mail is allowed
        val newErrors = when {
            // A partly typed, non-empty address stays flagged until the mask reports it filled.
            isMaskFilled || email.isEmpty() -> state.errors.minus(AddBankCardError.EMAIL)
            else -> state.errors.plus(AddBankCardError.EMAIL)
        }
        updateState(
            state.copy(
                email = email,
                errors = newErrors
            )
        )
        updateIsAddBankCardEnabled()
    }

    override fun setCardNumber(cardNumber: String, isMaskFilled: Boolean) {
        val state = this.state
        val newErrors = when {
            // A number whose mask is fully typed is still flagged if it fails the Luhn checksum.
            isMaskFilled && isLuhnValid(cardNumber) -> state.errors.minus(AddBankCardError.CARD_NUMBER)
            else -> state.errors.plus(AddBankCardError.CARD_NUMBER)
        }
        updateState(
            state.copy(
                cardNumber = cardNumber,
                errors = newErrors
            )
        )
        updateIsAddBankCardEnabled()
    }

    override fun setCardOwner(cardOwner: String) {
        val state = this.state
        val newErrors = when {
            // Blank means empty or whitespace only, so "  " is flagged even though the enable
            // check only tests isEmpty.
            cardOwner.isBlank() -> state.errors.plus(AddBankCardError.CARD_OWNER)
            else -> state.errors.minus(AddBankCardError.CARD_OWNER)
        }
        updateState(state.copy(cardOwner = cardOwner, errors = newErrors))
        updateIsAddBankCardEnabled()
    }

    override fun setCardExpiryDate(cardExpiryDate: String, isMaskFilled: Boolean) {
        // Without a "/", both substring calls return the whole string, so "1225" gives month 1225
        // and fails the range check. "07/25" gives month 7 and year 25.
        val month = cardExpiryDate.substringBefore("/").toIntOrNull()
        val year = cardExpiryDate.substringAfter("/").toIntOrNull()
        val state = this.state
        val newErrors = when {
            // The month must be 1 to 12 and the year only above zero, so "13/25" and "00/25" are
            // flagged. The date is not compared with today.
            isMaskFilled && month != null && month > 0 && month <= 12 && year != null && year > 0 -> {
                state.errors.minus(AddBankCardError.CARD_EXPIRY_DATE)
            }
            else -> state.errors.plus(AddBankCardError.CARD_EXPIRY_DATE)
        }
        updateState(
            state.copy(
                cardExpiryDate = cardExpiryDate,
                errors = newErrors
            )
        )
        updateIsAddBankCardEnabled()
    }

    override fun setCardCvv(cardCvv: String, isMaskFilled: Boolean) {
        val state = this.state
        val newErrors = when {
            isMaskFilled -> state.errors.minus(AddBankCardError.CARD_CVV)
            else -> state.errors.plus(AddBankCardError.CARD_CVV)
        }
        updateState(
            state.copy(
                cardCvv = cardCvv,
                errors = newErrors
            )
        )
        updateIsAddBankCardEnabled()
    }

    override fun setAgreementAccept(isAgreementAccept: Boolean) {
        updateState(state.copy(isAgreementAccept = isAgreementAccept))
        updateIsAddBankCardEnabled()
    }

    override fun getAgreementText(): Single<String> {
        val state = this.state
        // Text already held in state is returned without a request. An empty reply is stored but
        // leads to a new request on the next call.
        return if (state.agreementText.isNotEmpty()) {
            Single.fromCallable { state.agreementText }
        } else {
            repository.getAgreementText()
                .ioToMain()
                .doOnSuccess { agreementText ->
                    updateState(state.copy(agreementText = agreementText))
                }
        }
    }

    override fun addBankCard(): Completable {
        // The button is disabled before the request, and the snapshot below is taken afterwards,
        // so it already carries the disabled flag. The flag is set back to true only on success.
        updateState(state.copy(isAddBankCardEnabled = false))

        val state = this.state
        // On success, the update copies the snapshot taken before the request rather than the
        // state current at completion, and it stores the result that setConfirmationBySum reads.
        return repository.createBankCard(
            phone = state.phone,
            email = state.email,
            cardNumber = state.cardNumber,
            cardOwner = state.cardOwner,
            cardExpiryDate = state.cardExpiryDate,
            cardCvv = state.cardCvv
        )
            .ioToMain()
            .doOnSuccess { result ->
                updateState(
                    state.copy(
                        isAddBankCardEnabled = true,
                        createBankCardResult = Optional.ofNullable(result)
                    )
                )
            }
            .ignoreElement()
    }

    /**
     * Requires a stored creation result, since Optional.get throws NoSuchElementException when it
     * is empty. Runs on the io scheduler without switching back to main, and leaves state
     * unchanged.
     */
    override fun setConfirmationBySum(sum: Float): Completable {
        return repository
            .finishCreateBankCard(
                bankCardId = state.createBankCardResult.get().id,
                sum = sum
            )
            .subscribeOn(schedulers.io())
            .ignoreElement()
    }
    // endregion

    private fun updateIsAddBankCardEnabled() {
        // Because && binds tighter than ||, the card-field group pairs only with the WEB_FORM
        // test. The isPresent check comes before every get call, so those calls are only reached
        // when settings exist. Example: WEB_FORM, phone filled, no errors and isUseAgreement false
        // give true even with every card field empty.
        val state = this.state
        // Card fields are only required when confirmation is not done through the web form
        val isAddBankCardEnabled =
            !(
                    state.phone.isEmpty()
                            || state.errors.contains(AddBankCardError.PHONE)
                            || state.errors.contains(AddBankCardError.EMAIL)
                            || !state.payGateSettings.isPresent
                            || state.payGateSettings.get().confirmationType != ConfirmationType.WEB_FORM
                            && (state.cardNumber.isEmpty()
                            || state.errors.contains(AddBankCardError.CARD_NUMBER)
                            || state.cardOwner.isEmpty()
                            || state.errors.contains(AddBankCardError.CARD_OWNER)
                            || state.cardExpiryDate.isEmpty()
                            || state.errors.contains(AddBankCardError.CARD_EXPIRY_DATE)
                            || state.cardCvv.isEmpty()
                            || state.errors.contains(AddBankCardError.CARD_CVV))
                            || if (state.payGateSettings.get().isUseAgreement) {
                        !state.isAgreementAccept
                    } else {
                        false
                    }
                    )

        // Only the flag changes here. Every caller updates state just before calling this, so the
        // snapshot above is current.
        updateState(state.copy(isAddBankCardEnabled = isAddBankCardEnabled))
    }
}

/*
 * Drives the add bank card screen: edited fields go to the interactor, slices of its state become
 * render calls on the view, and the result of adding a card picks one of three endings. The card
 * fields and the agreement stay hidden while the state has no pay gate settings, because both
 * checks fall back to false on an empty Optional. Every subscription goes to disposeOnDestroy, so
 * it ends with the presenter.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.addbankcard.domain.AddBankCardError
import ru.zenrenix.www.account.addbankcard.domain.AddBankCardInteractor
import ru.zenrenix.www.account.addbankcard.domain.AddBankCardState
import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class AddBankCardPresenter @Inject constructor(
    interactor: AddBankCardInteractor
) : BasePresenter<AddBankCardState, AddBankCardView, AddBankCardInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only errors are handled here; the presenter reads the settings from the state, not from
        // the value of this Single.
        disposeOnDestroy(interactor.getPayGateSettings().subscribeBy(onError = ::showError))

        // An empty field is not marked, only a wrong one.
        mapStateToRender({ it.phone.isNotEmpty() && it.errors.contains(AddBankCardError.PHONE) }, viewState::renderPhone)
        // Unlike the other fields, the email error is shown even when the field is empty.
        mapStateToRender({ it.errors.contains(AddBankCardError.EMAIL) }, viewState::renderEmail)
        // Visibility and error travel together as one Pair and are destructured for the view call;
        // with a WEB_FORM pay gate the first value is false, so the field is hidden whatever its
        // error.
        mapStateToRender({ state -> isCardVisible(state) to (state.cardNumber.isNotEmpty() && state.errors.contains(AddBankCardError.CARD_NUMBER)) },
            { (isVisible, isError) -> viewState.renderCardNumber(isVisible, isError) })
        mapStateToRender({ state -> isCardVisible(state) to (state.cardOwner.isNotEmpty() && state.errors.contains(AddBankCardError.CARD_OWNER)) },
            { (isVisible, isError) -> viewState.renderCardOwner(isVisible, isError) })
        mapStateToRender({ state -> isCardVisible(state) to (state.cardExpiryDate.isNotEmpty() && state.errors.contains(AddBankCardError.CARD_EXPIRY_DATE)) },
            { (isVisible, isError) -> viewState.renderCardExpiryDate(isVisible, isError) })
        mapStateToRender({ state -> isCardVisible(state) to (state.cardCvv.isNotEmpty() && state.errors.contains(AddBankCardError.CARD_CVV)) },
            { (isVisible, isError) -> viewState.renderCardCvv(isVisible, isError) })
        // The agreement is shown only when the settings say isUseAgreement; its text comes from
        // state.agreementText.
        mapStateToRender({ state -> state.agreementText to state.payGateSettings.map { it.isUseAgreement }.orElse(false) },
            { (agreementText, isVisible) -> viewState.renderAgreement(agreementText, isVisible) })
        mapStateToRender(AddBankCardState::isAddBankCardEnabled, viewState::renderButtonAddBankCard)
    }

    fun onPhoneChanged(phone: String, isMaskFilled: Boolean) = interactor.setPhone(phone, isMaskFilled)

    fun onEmailChanged(email: String, isMaskFilled: Boolean) = interactor.setEmail(email, isMaskFilled)

    fun onCardNumberChanged(cardNumber: String, isMaskFilled: Boolean) = interactor.setCardNumber(cardNumber, isMaskFilled)

    fun onCardOwnerChanged(cardOwner: String) = interactor.setCardOwner(cardOwner)

    fun onCardExpiryDateChanged(cardExpiryDate: String, isMaskFilled: Boolean) = interactor.setCardExpiryDate(cardExpiryDate, isMaskFilled)

    fun onCardCvvChanged(cardCvv: String, isMaskFilled: Boolean) = interactor.setCardCvv(cardCvv, isMaskFilled)

    fun onAgreementAcceptChanged(isAccept: Boolean) = interactor.setAgreementAccept(isAccept)

    /**
     * The text comes from the value of the Single rather than from the state, and it is shown once
     * through a OneExecution command.
     */
    fun onAgreementClick() {
        disposeOnDestroy(interactor.getAgreementText().subscribeBy(onSuccess = viewState::showAgreementText, onError = ::showError))
    }

    /**
     * An authorized card is done; otherwise the bank confirms it on its page or by the held sum.
     */
    fun onAddBankCardClick() {
        // The branch reads createBankCardResult from the state after completion, so addBankCard
        // must have stored it there; for example, isAuthorized false with WEB_FORM opens
        // authorizationPath, and any other type asks for the held sum.
        disposeOnDestroy(
            interactor.addBankCard()
                .subscribeBy(
                    onComplete = {
                        val result = interactor.getState().createBankCardResult.get()
                        when {
                            result.isAuthorized -> viewState.closeWithSuccess()
                            result.confirmationType == ConfirmationType.WEB_FORM -> viewState.showAddBankCardWebConfirmation(result.authorizationPath)
                            else -> viewState.showDialogConfirmationBySum()
                        }
                    },
                    onError = ::showError
                )
        )
    }

    /**
     * Moves to the main thread before touching the view, so closeWithSuccess and showError run
     * there whatever thread the Completable ends on.
     */
    fun onConfirmationSum(sum: Float) {
        disposeOnDestroy(
            interactor.setConfirmationBySum(sum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onComplete = viewState::closeWithSuccess, onError = ::showError)
        )
    }

    fun onWebConfirmationFinished() {
        viewState.closeWithSuccess()
    }

    /**
     * An empty settings Optional counts as hidden; for example, confirmationType WEB_FORM gives
     * false and any other type gives true.
     */
    private fun isCardVisible(state: AddBankCardState) =
        state.payGateSettings.map { it.confirmationType != ConfirmationType.WEB_FORM }.orElse(false)

    /**
     * Every failure is logged and then shown; a Throwable with a null message shows an empty
     * message.
     */
    private fun showError(error: Throwable) {
        LogUtils.error(error)
        viewState.showMessage(error.message ?: "")
    }
}

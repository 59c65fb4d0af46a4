/*
 * Loads the virtual accounts on first attach and turns each state into render calls on the view.
 * It also forwards user actions to the interactor: adding an account by phone, removing it after a
 * confirm dialog, and changing the replenish type. Every request is observed on the main thread
 * and handed to disposeOnDestroy. On failure the view shows a message with the HTTP error body,
 * and the error is then logged. Request results are never read; the view changes only through the
 * state mappings.
 */
package ru.zenrenix.www.account.virtualaccount.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import moxy.InjectViewState

import retrofit2.HttpException

import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountInteractor
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountReplenishType
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class VirtualAccountPresenter @Inject constructor(
        interactor : VirtualAccountInteractor)
    : BasePresenter<VirtualAccountState, VirtualAccountView, VirtualAccountInteractor>(interactor) {


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only errors are handled here, so a successful load reaches the view only through the
        // state mappings below.
        disposeOnDestroy(interactor.getVirtualAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    val message = (error as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    // The body is empty when the error is not an HttpException or carries no body.
                    // An IOException, for example, shows "Get virtual accounts failed: " with
                    // nothing after the colon.
                    viewState.showMessage("Get virtual accounts failed: $message")
                }
                .subscribeBy(
                        onError = { LogUtils.error(it) }
                )
        )

        // The selector pairs the account with the progress flag, so the render step can use both
        // together.
        mapStateToRender(
                { state ->
                    val virtualAccount = state.virtualAccount
                    val isRemoveInProgress = state.isInProgress
                    virtualAccount to isRemoveInProgress
                }, { (virtualAccount, isRemoveInProgress) ->
                    viewState.renderAddVirtualAccountVisibility(!virtualAccount.isPresent && !isRemoveInProgress)
                    viewState.renderVirtualAccountVisibility(virtualAccount.isPresent)
                    viewState.renderReplenishTypeVisibility(virtualAccount.isPresent)
                    if (virtualAccount.isPresent) {
                        // get() is reached only after isPresent is checked, so it cannot fail on
                        // an empty value.
                        viewState.renderVirtualAccount(virtualAccount.get())
                        viewState.renderReplenishType(virtualAccount.get())
                    } else {
                        viewState.renderAddVirtualAccount()
                    }
                })

        mapStateToRender(VirtualAccountState::isInProgress, viewState::renderProgressBar)
    }

    fun onAddVirtualAccountClick() {
        // The phone entered in this dialog comes back through onEditPhoneDialogResult.
        viewState.showEditPhoneDialog()
    }

    fun onEditPhoneDialogResult(phone: String) {
        // The phone string goes to the interactor unchecked.
        disposeOnDestroy(interactor.addVirtualAccount(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    val message = (error as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    viewState.showMessage("Add virtual accounts failed: $message")
                }
                .subscribeBy(
                        onError = { LogUtils.error(it) }
                )
        )
    }

    fun onRemoveVirtualAccountClick() {
        // Removal waits for the OK answer handled in onRemoveVirtualAccountDialogOkResult.
        viewState.showRemoveVirtualAccountDialog()
    }

    fun onRemoveVirtualAccountDialogOkResult() {
        disposeOnDestroy(interactor.removeVirtualAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    val message = (error as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    viewState.showMessage("Remove virtual accounts failed: $message")
                }
                .subscribeBy(
                        onError = { LogUtils.error(it) }
                )
        )
    }

    fun onReplenishTypeChanged(replenishType: VirtualAccountReplenishType) {
        // Each change of the replenish type sends its own request.
        disposeOnDestroy(interactor.setReplenishType(replenishType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    val message = (error as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    viewState.showMessage("Set replenish type failed: $message")
                }
                .subscribeBy(
                        onError = { LogUtils.error(it) }
                )
        )
    }
}

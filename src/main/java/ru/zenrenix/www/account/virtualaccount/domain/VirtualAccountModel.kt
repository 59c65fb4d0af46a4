/*
 * Implements the virtual account interactor over the repository and keeps a VirtualAccountState
 * that each operation updates. Repository calls set isInProgress on subscribe and clear it on
 * success or error. Successful loads and additions replace the held account. Removal and
 * replenish-type changes read the held account, so a load or add must succeed first.
 */
package ru.zenrenix.www.account.virtualaccount.domain

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional
import java.util.Optional.ofNullable
import javax.inject.Inject
import ru.zenrenix.www.account.virtualaccount.data.VirtualAccountRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class VirtualAccountModel @Inject constructor(schedulers: RxSchedulers,
                                              private val repository: VirtualAccountRepository) :
        BaseModel<VirtualAccountState>(VirtualAccountState(), schedulers), VirtualAccountInteractor {

    override fun getVirtualAccounts(): Single<List<VirtualAccount>> = updateVirtualAccounts()

    /**
     * Replaces the held account with the newly created one, whatever was loaded before.
     */
    override fun addVirtualAccount(phone: String): Single<VirtualAccount> =
            repository
                    .addVirtualAccount(phone)
                    .ioToMain()
                    .doOnSubscribe { updateState(state.copy(isInProgress = true)) }
                    .doOnSuccess { updateState(state.copy(virtualAccount = ofNullable(it), isInProgress = false)) }
                    .doOnError { updateState(state.copy(isInProgress = false)) }

    /**
     * The account id is read while the Completable is built, not on subscribe, so with no held
     * account get() throws at once.
     */
    override fun removeVirtualAccount(): Completable =
            repository
                    .removeVirtualAccount(cardId = state.virtualAccount.get().id)
                    .ioToMain()
                    .doOnSubscribe { updateState(state.copy(isInProgress = true)) }
                    .doOnComplete { updateState(state.copy(virtualAccount = Optional.empty(), isInProgress = false)) }
                    .doOnError { updateState(state.copy(isInProgress = false)) }

    /**
     * Takes one state snapshot and writes the new type into the held account locally before the
     * server edit. It sends the edit on the io scheduler, then reloads the list so the state
     * matches the server; the list itself is discarded. An empty held account makes get() throw
     * inside map.
     */
    override fun setReplenishType(replenishType: VirtualAccountReplenishType): Completable =
            observeState()
                    .firstOrError()
                    .map { it.copy(virtualAccount = Optional.of(it.virtualAccount.get().copy(replenishType = replenishType))) }
                    .doOnSuccess(::updateState)
                    .flatMapCompletable { repository.editVirtualAccount(virtualAccount = it.virtualAccount.get()).subscribeOn(schedulers.io()) }
                    .andThen(updateVirtualAccounts())
                    .ignoreElement()

    /**
     * Only the first account in the list is kept: [A, B] stores A, and an empty list clears the
     * held account.
     */
    private fun updateVirtualAccounts(): Single<List<VirtualAccount>> =
            repository
                    .getVirtualAccounts()
                    .ioToMain()
                    .doOnSubscribe { updateState(state.copy(isInProgress = true)) }
                    .doOnSuccess { updateState(state.copy(virtualAccount = ofNullable(it.firstOrNull()), isInProgress = false)) }
                    .doOnError { updateState(state.copy(isInProgress = false)) }

}

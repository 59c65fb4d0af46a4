/*
 * Contract for loading, adding, removing and retyping the current virtual account, with progress
 * and the held account published through the interactor state.
 */
package ru.zenrenix.www.account.virtualaccount.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface VirtualAccountInteractor : Interactor<VirtualAccountState> {

    fun getVirtualAccounts(): Single<List<VirtualAccount>>

    fun addVirtualAccount(phone: String): Single<VirtualAccount>

    fun removeVirtualAccount(): Completable

    fun setReplenishType(replenishType: VirtualAccountReplenishType): Completable

}

/*
 * Contract for loading, adding, editing and removing virtual accounts. Loading and adding return
 * values as Singles; editing and removal only signal completion.
 */
package ru.zenrenix.www.account.virtualaccount.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccount

interface VirtualAccountRepository {

    fun getVirtualAccounts(): Single<List<VirtualAccount>>
    fun addVirtualAccount(phone: String): Single<VirtualAccount>
    fun editVirtualAccount(virtualAccount: VirtualAccount): Completable
    /**
     * Removal needs only the card id, while editing takes the whole account.
     */
    fun removeVirtualAccount(cardId: String): Completable
}

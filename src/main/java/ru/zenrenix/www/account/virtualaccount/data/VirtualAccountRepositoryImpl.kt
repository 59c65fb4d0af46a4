/*
 * Implements the virtual account repository over the account network API, passing the account
 * network's marketCrewId as the token on every call. Loading and adding are zipped with the first
 * emission of the virtual account settings stream, whose value is discarded. They therefore wait
 * for those settings and fail if that stream errors or completes empty. One shared extension maps
 * responses to domain accounts, and editing sends only an enabled flag derived from the replenish
 * type.
 */
package ru.zenrenix.www.account.virtualaccount.data

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.account.core.data.AccountNetworkApi
import ru.zenrenix.www.account.core.data.AddVirtualAccountAttributesRequest
import ru.zenrenix.www.account.core.data.AddVirtualAccountDataRequest
import ru.zenrenix.www.account.core.data.AddVirtualAccountRequest
import ru.zenrenix.www.account.core.data.EditVirtualAccountAttributesRequest
import ru.zenrenix.www.account.core.data.EditVirtualAccountDataRequest
import ru.zenrenix.www.account.core.data.EditVirtualAccountRequest
import ru.zenrenix.www.account.core.data.VirtualAccountResponse
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccount
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountReplenishType
import ru.zenrenix.www.core.data.network.account.AccountNetwork

internal class VirtualAccountRepositoryImpl @Inject constructor(
    private val networkApi: AccountNetworkApi,
    private val accountNetwork: AccountNetwork,
) : VirtualAccountRepository {

    /**
     * Zip emits only after both sources succeed, and a failure in either fails the result. Each
     * data entry becomes one VirtualAccount, in response order.
     */
    override fun getVirtualAccounts(): Single<List<VirtualAccount>> {
        return Single
            .zip(
                networkApi.getVirtualAccounts(accountNetwork.marketCrewId),
                accountNetwork.observeVirtualAccountSettings().firstOrError(),
            ) { virtualAccountResponse, _ ->
                virtualAccountResponse.data.map { it.toVirtualAccount() }
            }
    }

    /**
     * The phone is nested in attributes, data and request objects. The single returned entry is
     * mapped the same way as a list entry.
     */
    override fun addVirtualAccount(phone: String): Single<VirtualAccount> {
        return Single
            .zip(
                networkApi.addVirtualAccount(
                    token = accountNetwork.marketCrewId,
                    addVirtualAccountRequest = AddVirtualAccountRequest(
                        AddVirtualAccountDataRequest(
                            attributes = AddVirtualAccountAttributesRequest(phone = phone),
                        ),
                    ),
                ),
                accountNetwork.observeVirtualAccountSettings().firstOrError(),
            ) { addVirtualAccountResponse, _ ->
                addVirtualAccountResponse.data.toVirtualAccount()
            }
    }

    /**
     * Only the replenish type reaches the server, as the enabled flag; the passed account's
     * isEnabled is not sent.
     */
    override fun editVirtualAccount(virtualAccount: VirtualAccount): Completable {
        return networkApi.editVirtualAccount(
            token = accountNetwork.marketCrewId,
            cardId = virtualAccount.id,
            editVirtualAccountRequest = EditVirtualAccountRequest(
                data = EditVirtualAccountDataRequest(
                    attributes = EditVirtualAccountAttributesRequest(
                        enabled = when (virtualAccount.replenishType) {
                            // This is the inverse of toVirtualAccount, which turns enabled true
                            // back into REPLENISH_TO_LITE_CARD.
                            VirtualAccountReplenishType.REPLENISH_TO_LITE_CARD -> true
                            VirtualAccountReplenishType.REPLENISH_TO_ACCOUNT -> false
                        },
                    ),
                ),
            ),
        )
    }

    /**
     * The card id is passed through unchanged, and errors come straight from the API call.
     */
    override fun removeVirtualAccount(cardId: String): Completable {
        return networkApi.removeVirtualAccount(
            token = accountNetwork.marketCrewId,
            cardId = cardId,
        )
    }
}

/**
 * isEnabled also decides the replenish type, so a mapped account always has the two in agreement.
 * For example, an edit with REPLENISH_TO_ACCOUNT sends enabled false, and that account reads back
 * as isEnabled false with REPLENISH_TO_ACCOUNT.
 */
private fun VirtualAccountResponse.toVirtualAccount() =
    VirtualAccount(
        id = id,
        isEnabled = attributes.isEnabled,
        isPaymentSystemBisysEnabled = attributes.isBisysEnabled,
        replenishType = if (attributes.isEnabled) {
            VirtualAccountReplenishType.REPLENISH_TO_LITE_CARD
        } else {
            VirtualAccountReplenishType.REPLENISH_TO_ACCOUNT
        }
    )

/*
 * Adapts AccountNetwork to the domain layer. Outgoing domain payments are converted to
 * LifePayPayment before sending, and incoming confirmation responses are mapped to
 * AccountConfirmationPayment on the way back.
 */
package ru.zenrenix.www.account.accountactivity.data

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.account.accountactivity.domain.AccountConfirmationPayment
import ru.zenrenix.www.account.accountactivity.domain.AccountPayment
import ru.zenrenix.www.core.data.network.account.AccountConfirmationPaymentResponse
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.appnetwork.LifePayPayment

class AccountActivityRepositoryImpl @Inject constructor(
        private val accountNetwork: AccountNetwork
) : AccountActivityRepository {

    override fun observeReplenishConfirmation() : Observable<AccountConfirmationPayment> {
        // Each network response becomes a domain object carrying only its paymentId; errors and
        // completion pass through map unchanged.
        return accountNetwork.observeConfirmationPayment()
                .map(AccountConfirmationPaymentResponse::toAccountConfirmationPayment)
    }

    /**
     * Returns no result; a confirmation can only be seen through the separate confirmation stream.
     */
    override fun replenishBalanceByLifePay(accountPayment: AccountPayment) {
        accountNetwork.replenishBalanceByLifePay(accountPayment.toLifePayPayment())
    }

}

/**
 * Field-by-field copy: a sum of 100.0 stays 100.0, and no value is converted or checked here.
 */
private fun AccountPayment.toLifePayPayment() =
        LifePayPayment(
                id = id,
                pan = pan,
                description = description,
                sum = sum,
                date = date
        )

private fun AccountConfirmationPaymentResponse.toAccountConfirmationPayment() =
        AccountConfirmationPayment(
                paymentId = paymentId
        )

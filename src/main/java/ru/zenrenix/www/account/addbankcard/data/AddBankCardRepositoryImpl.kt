/*
 * Wraps the account network API for adding a bank card, sending the id from
 * accountNetwork.getMarketCrewId() as the token on each of the four calls and mapping each
 * response to a domain type. The injected BankCardOperationType value is sent as the type when
 * settings and agreement text are requested, and as ownerType when a card is created. Creation
 * takes two calls: createBankCard sends the entered card details, then finishCreateBankCard
 * confirms the card whose id came back in that first result, using the confirmation sum.
 */
package ru.zenrenix.www.account.addbankcard.data

import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.account.core.data.AccountNetworkApi
import ru.zenrenix.www.account.core.data.AgreementTextResponse
import ru.zenrenix.www.account.core.data.CreateBankCardAttributesRequest
import ru.zenrenix.www.account.core.data.CreateBankCardDataRequest
import ru.zenrenix.www.account.core.data.CreateBankCardRequest
import ru.zenrenix.www.account.core.data.CreateBankCardResponse
import ru.zenrenix.www.account.core.data.FinishCreateBankCardAttributesRequest
import ru.zenrenix.www.account.core.data.FinishCreateBankCardDataRequest
import ru.zenrenix.www.account.core.data.FinishCreateBankCardRequest
import ru.zenrenix.www.account.core.data.GetPayGateSettingsResponse
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.core.domain.CreateBankCardResult
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.data.network.account.AccountNetwork

/**
 * The operation type is fixed at injection, so one instance uses the same owner type for all of
 * its requests.
 */
internal class AddBankCardRepositoryImpl @Inject constructor(
    private val bankCardOperationType: BankCardOperationType,
    private val networkApi: AccountNetworkApi,
    private val accountNetwork: AccountNetwork
) : AddBankCardRepository {

    /**
     * The model reads confirmationType and isUseAgreement from these settings to decide which form
     * fields must be filled.
     */
    override fun getPayGateSettings(): Single<PayGateSettings> {
        return networkApi
            .getPayGateSettings(
                token = accountNetwork.getMarketCrewId(),
                type = bankCardOperationType.value
            )
            .map(GetPayGateSettingsResponse::toPayGateSettings)
    }

    override fun getAgreementText(): Single<String> {
        return networkApi
            .getAgreementText(
                token = accountNetwork.getMarketCrewId(),
                type = bankCardOperationType.value
            )
            .map(AgreementTextResponse::toAgreementText)
    }

    /**
     * Fields go into the data.attributes wrapper unchanged, with no checks here. The market crew
     * id is sent twice, as the token and as ownerId, and cardOwner travels under the name
     * cardHolder.
     */
    override fun createBankCard(
        phone: String,
        email: String,
        cardNumber: String,
        cardOwner: String,
        cardExpiryDate: String,
        cardCvv: String
    ): Single<CreateBankCardResult> {
        return networkApi
            .createBankCard(
                token = accountNetwork.getMarketCrewId(),
                createBankCardRequest = CreateBankCardRequest(
                    data = CreateBankCardDataRequest(
                        attributes = CreateBankCardAttributesRequest(
                            phone = phone,
                            email = email,
                            ownerId = accountNetwork.getMarketCrewId(),
                            ownerType = bankCardOperationType.value,
                            cardNumber = cardNumber,
                            cardHolder = cardOwner,
                            cardExpiry = cardExpiryDate,
                            cardCvv = cardCvv
                        )
                    )
                )
            )
            .map(CreateBankCardResponse::toCreateBankCardResult)
    }

    /**
     * The sum is sent as text through Float.toString, so 10f becomes "10.0" and 1.5f becomes
     * "1.5". bankCardId is passed both as its own argument and as data.id in the body, and the
     * reply is mapped the same way as the creation reply.
     */
    override fun finishCreateBankCard(
        bankCardId: String,
        sum: Float
    ): Single<CreateBankCardResult> {
        return networkApi
            .finishCreateBankCard(
                token = accountNetwork.getMarketCrewId(),
                bankCardId = bankCardId,
                finishCreateBankCardRequest = FinishCreateBankCardRequest(
                    data = FinishCreateBankCardDataRequest(
                        id = bankCardId,
                        attributes = FinishCreateBankCardAttributesRequest(
                            code = sum.toString()
                        )
                    )
                )
            )
            .map(CreateBankCardResponse::toCreateBankCardResult)
    }

}

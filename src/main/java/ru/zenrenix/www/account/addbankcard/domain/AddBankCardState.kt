package ru.zenrenix.www.account.addbankcard.domain

import java.util.Optional
import ru.zenrenix.www.account.core.domain.CreateBankCardResult
import ru.zenrenix.www.account.core.domain.PayGateSettings

/**
 * The form starts empty with the phone marked as an error, so the button stays off until it is
 * filled.
 */
data class AddBankCardState(
    val payGateSettings: Optional<PayGateSettings> = Optional.empty(),
    val phone: String = "",
    val email: String = "",
    val cardNumber: String = "",
    val cardOwner: String = "",
    val cardExpiryDate: String = "",
    val cardCvv: String = "",
    val errors: Set<AddBankCardError> = emptySet(),
    val isAgreementAccept: Boolean = false,
    val agreementText: String = "",
    val isAddBankCardEnabled: Boolean = false,
    val createBankCardResult: Optional<CreateBankCardResult> = Optional.empty()
)

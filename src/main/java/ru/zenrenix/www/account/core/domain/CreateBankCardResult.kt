package ru.zenrenix.www.account.core.domain

/**
 * Answer to adding a card: authorizationPath is the bank page to open for WEB_FORM confirmation.
 */
data class CreateBankCardResult(
    val id: String,
    val confirmationType: ConfirmationType,
    val authorizationPath: String,
    val isAuthorized: Boolean
)

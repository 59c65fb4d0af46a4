/*
 * Closed set of singleton sheets the auth screen can show; as objects they compare by identity,
 * which the two helper checks rely on.
 */
package ru.zenrenix.www.auth.authmain.domain

sealed class AuthSheet {

    fun isSettings() = this == SettingsSheet

    fun isSuccessCandidate() = this == SuccessCandidateStart

    object Unknown : AuthSheet()

    object EmptySheet : AuthSheet()

    object LoginSheet : AuthSheet()

    object SuccessCandidateStart : AuthSheet()

    object SettingsSheet : AuthSheet()

    object SmsSheet : AuthSheet()

    object ResultSheet : AuthSheet()

    object QuestSheet : AuthSheet()

    object ErrorSheet : AuthSheet()

    object ConnectSheet : AuthSheet()
}

/*
 * Outcome flags of a connect or auth attempt, all false until set.
 */
package ru.zenrenix.www.auth.authmain.domain

data class ConnectResultData(
    val request: Boolean = false,
    val successConnect: Boolean = false,
    val successAuth: Boolean = false,
    val isEmptyLoginAndPass: Boolean = false,
    val isAuthBeforeStart: Boolean = false
)

/*
 * Outcome of the latest test connection; None until a result arrives.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

enum class ConnectResult {
    None,
    Success,
    Error
}

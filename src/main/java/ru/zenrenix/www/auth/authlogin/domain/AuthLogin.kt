/*
 * Immutable state of the login form, with defaults for every field, so callers set only what they
 * need.
 */
package ru.zenrenix.www.auth.authlogin.domain

data class AuthLogin(
    val login: String = "",
    val isSuccessCandidate: Boolean = false,
    val candidatePasswordHash: String = "",
    val candidateNewPasswordHash: String = "",
    val candidateLogin: String = "",

    val carId: String = "",
    val password: String = "",

    val useCarId: Boolean = false,
    val isVisibleCandidatePassword: Boolean = false,
    val isProgress: Boolean = false,
    val needAuth: Boolean = false,
    val smsAuthSent: Boolean = false
) {
    /**
     * True when either candidate hash holds any non-whitespace text.
     */
    val isNotBlankPassword get() = !candidatePasswordHash.isBlank() || !candidateNewPasswordHash.isBlank()
}

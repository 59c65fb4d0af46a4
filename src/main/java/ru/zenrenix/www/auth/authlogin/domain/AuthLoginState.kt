/*
 * Immutable login-screen snapshot that AuthLoginModel replaces by copy on every change; its
 * defaults describe an idle, error-free screen with settings not yet loaded.
 */
package ru.zenrenix.www.auth.authlogin.domain

import ru.zenrenix.www.auth.AuthServerSettings

data class AuthLoginState(
    val loginData: AuthLogin = AuthLogin(),
    val router: Router = Router.StartRoute,
    val dataError: FieldError = FieldError.None,
    val waitConnect: Boolean = false,
    val successAuth: Boolean = false,
    val authServerSettings: AuthServerSettings = AuthServerSettings(),
    val applyDeepLinkMode: Boolean = false
)

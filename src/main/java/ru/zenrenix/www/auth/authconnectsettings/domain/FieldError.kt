/*
 * Which settings field failed validation; isError is true for all but None.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

enum class FieldError {
    None,
    Address,
    Port;

    fun isError(): Boolean = this != None
}

/*
 * Immutable account record holding id, name, float sum, main flag and currency.
 */
package ru.zenrenix.www.account.core.domain

data class Account(
    val id: Long,
    val name: String,
    val sum: Float,
    val isMain: Boolean,
    val currency: String
)

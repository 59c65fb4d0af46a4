/*
 * Locale settings carrying one required field, the currency name.
 */
package ru.zenrenix.www.core.data.network.locale

data class LocaleSettingsResponse(
        val currencyName: String
)

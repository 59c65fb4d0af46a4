/*
 * Accepts a currency name and exposes locale settings as an Rx stream.
 */
package ru.zenrenix.www.core.data.network.locale

import io.reactivex.Observable

interface LocaleNetwork {
    fun receiveLocaleSettings(currencyName: String)

    fun observeLocaleSettings(): Observable<LocaleSettingsResponse>
}

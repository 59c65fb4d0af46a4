/*
 * Keeps the latest locale settings, built from a currency name, in a BehaviorSubject that replays
 * the current value to new observers and emits only when the value changes.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.locale.LocaleNetwork
import ru.zenrenix.www.core.data.network.locale.LocaleSettingsResponse

class LocaleNetworkImpl @Inject constructor(): LocaleNetwork {

    /**
     * The subject is seeded so that observers receive a value before the first
     * receiveLocaleSettings call.
     */
    private val localeSettingsSubject = BehaviorSubject.createDefault(LocaleSettingsResponse(""))

    override fun observeLocaleSettings(): Observable<LocaleSettingsResponse> {
        return localeSettingsSubject
            .distinctUntilChanged()
    }

    override fun receiveLocaleSettings(currencyName: String) {
        localeSettingsSubject.onNext(LocaleSettingsResponse(currencyName))
    }
}

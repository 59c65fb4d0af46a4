/*
 * Declares the app-wide accessors for preferences, navigation, the taximeter and the YouTube API
 * key; the router and key may be null.
 */
package ru.zenrenix.www.core.presentation

import ru.zenrenix.www.core.CoreModule.Companion.YouTubeApiKey
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.navigation.RouterMediator
import ru.zenrenix.www.core.presentation.taximeter.AppTaximeter

interface AppProvider {

    fun getAppPreference(): AppPreference

    fun getRouterMediator(): RouterMediator?

    fun getAppTaximeter(): AppTaximeter

    @YouTubeApiKey
    fun getYoutubeApi(): String?
}

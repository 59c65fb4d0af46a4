/*
 * Supplies the start screen to the graph by reading it from the hosting activity's intent.
 */
package ru.zenrenix.www.settings.preferenceactivity.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides
import ru.zenrenix.www.settings.preferenceactivity.domain.PreferenceActivityScreen

@Module
interface PreferenceActivityPresentationModule {

    companion object {

        /**
         * Without the extra the main settings screen opens.
         */
        @Provides
        fun provideStartScreen(activity: Activity): PreferenceActivityScreen {
            // The as? cast gives null both for a missing extra and for an extra of another type,
            // so either one falls back to MAIN.
            return (activity.intent.getSerializableExtra(PreferenceActivity.ARGUMENT_START_SCREEN) as? PreferenceActivitySerializableScreen
                ?: PreferenceActivitySerializableScreen.MAIN).toPreferenceActivityScreen()
        }
    }
}

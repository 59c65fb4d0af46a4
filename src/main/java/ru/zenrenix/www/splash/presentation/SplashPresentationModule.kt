/*
 * Supplies to Dagger the data Uri of the intent that launched the given Activity, which is null
 * when the intent has none, and declares a binary-retained qualifier annotation.
 */
package ru.zenrenix.www.splash.presentation

import android.app.Activity
import android.net.Uri
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Module
interface SplashPresentationModule {

    companion object {

        @Provides
        fun provideLifePayUri(activity: Activity): Uri? {
            return activity.intent.data
        }
    }

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LifePayUriType
}

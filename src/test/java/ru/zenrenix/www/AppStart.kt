/*
 * Prepares a Robolectric test application the way a device's start does. withProviders must run
 * before anything reads Preferences, and the order of its three steps is required.
 */
package ru.zenrenix.www

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * What a phone does at the app's start and Robolectric does not: the manifest's providers start Firebase and
 * WorkManager before the application starts its preferences (which take the device id from Firebase).
 */
object AppStart {

    fun withProviders(app: Application) {
        // The authority is the package name followed by the provider's fixed suffix, the form the
        // Firebase init provider registers under.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // WorkManager as the startup provider's initializer starts it, with the process name given, as Robolectric's
        // process is not taken for the default one (work would be left unscheduled)
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build())
        // Last, because the preferences need Firebase already running.
        Preferences.startUp(app)
    }
}

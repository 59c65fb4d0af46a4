/*
 * Application class built by Hilt that sets up process-wide services at start. onCreate stores the
 * static instance and registers the lifecycle callbacks. It then hands itself to Core, starts
 * crash reporting and the time-change receiver, and loads preferences before night mode,
 * migration, locale and FCM token checks. Last it configures the osmdroid and Yandex MapKit maps.
 * The locale is applied again whenever the configuration changes.
 */
package ru.zenrenix.www;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.crittercism.app.Crittercism;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mapkit.MapKitFactory;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

import org.osmdroid.config.Configuration;

import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.core.data.preferences.migration.PreferencesMigrator;
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper;
import ru.zenrenix.www.firebase.fcm.service.worker.FcmService;
import ru.zenrenix.www.utils.ChangeTimeOrDateReceiver;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.MyActivityLifecycleCallbacks;

@HiltAndroidApp
public class TMDriverApplication extends Hilt_TMDriverApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static TMDriverApplication INSTANCE;

    public static TMDriverApplication getInstance() {
        return INSTANCE;
    }

    @Inject AppPreference appPreference;
    @Inject PreferencesMigrator preferencesMigrator;

    @Inject
    MyActivityLifecycleCallbacks activityLifecycleCallbacks;
    ChangeTimeOrDateReceiver changeTimeOrDateReceiver;

    @Override
    public void onCreate() {
        // Hilt injects the @Inject fields during super.onCreate, so appPreference,
        // preferencesMigrator and activityLifecycleCallbacks can only be used after this call.
        super.onCreate();
        INSTANCE = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        Core.setApplication(this);

        Crittercism.initialize(
                getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");

        registerChangeTimeOrDateReceiver();
        // Runs before the night mode, locale and Crashlytics keys below, which read Preferences
        // values.
        Preferences.startUp(this);
        AppCompatDelegate.setDefaultNightMode(appPreference.getNightMode());
        preferencesMigrator.updatePreferences();
        updateLocale();

        FcmService.Companion.checkToken(this, appPreference);
        // Server address and auth setting are attached as Crashlytics keys, so crash reports show
        // which server configuration was active.
        FirebaseCrashlytics.getInstance().setCustomKey("address", Preferences.getServerAddress1());
        FirebaseCrashlytics.getInstance().setCustomKey("use_auth_before_start", Preferences.getAuthBeforeStart());

        // Osmdroid init
        Configuration.getInstance().load(
                this,
                PreferenceManager.getDefaultSharedPreferences(this)
        );

        // The map tile cache sits in a "tiles" folder under the app cache directory.
        Configuration.getInstance().setOsmdroidTileCache(new File(this
                .getCacheDir()
                .getPath() + "/tiles")
        );

        // Yandex MapKit init
        String apiKey = getString(R.string.yandex_mapkit_key);
        // The MapKit key is set only when the resource string is non-empty.
        if (!apiKey.isEmpty()) {
            MapKitFactory.setApiKey(apiKey);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The locale is applied again after any configuration change, which keeps the chosen
        // language in use.
        updateLocale();
    }

    public void registerChangeTimeOrDateReceiver() {
        try {
            // Listens for date, time and time zone changes. A failure during registration is only
            // logged.
            changeTimeOrDateReceiver = new ChangeTimeOrDateReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            registerReceiver(changeTimeOrDateReceiver, filter);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public void unregisterChangeTimeOrDateReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is logged.
            unregisterReceiver(changeTimeOrDateReceiver);
        } catch (IllegalArgumentException ex) {
            Logger.error(ex);
        }
    }

    public boolean isApplicationBroughtToBackground() {
        // Relies on MyActivityLifecycleCallbacks.isShow. PaymentInfoStorage uses this to avoid
        // opening the confirmation web form while the app is hidden.
        return !MyActivityLifecycleCallbacks.isShow();
    }

    private void updateLocale() {
        //system locale
        ContextLocaleWrapper.Companion.setSystemLocale(Locale.getDefault());
        // Records the system default first, then compares the context's language with the
        // preferred one. The locale changes only when the language codes differ, and the region is
        // ignored.
        Locale language = ContextLocaleWrapper.Companion.getContextLocale(this);
        Locale preferenceLanguage = ContextLocaleWrapper
                .Companion
                .getPreferenceLocale(Preferences.getLang());
        //application locale
        if (!language.getLanguage().equals(preferenceLanguage.getLanguage())) {
            ContextLocaleWrapper.Companion.setLocale(this, preferenceLanguage);
        }
    }
}

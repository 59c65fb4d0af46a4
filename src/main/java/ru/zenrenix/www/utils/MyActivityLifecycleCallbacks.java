/*
 * Counts started activities in a static counter, so isShow can tell from anywhere whether at least
 * one activity is started. Starting an activity calls StandOutWrapper.closeAll. It also recreates
 * the activity when its locale language differs from the language in preferences. Stopping one
 * lowers the counter and calls StandOutWrapper.showAtPlaceView.
 */
package ru.zenrenix.www.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper;
import ru.zenrenix.www.standout.StandOutWrapper;

@Singleton
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so isShow works without the injected instance; it holds starts minus stops.
     */
    private static int startStatus;

    public static boolean isShow() {
        return startStatus > 0;
    }

    @Inject
    public MyActivityLifecycleCallbacks() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // The counter rises before closeAll, so a failure there is only logged, keeps the count
        // and still lets the locale check run.
        try {
            startStatus++;
            StandOutWrapper.closeAll();
        } catch (Exception e) {
            Logger.error(e);
        }
        Locale locale = ContextLocaleWrapper.Companion.getContextLocale(activity);
        Locale prefLocale = ContextLocaleWrapper.Companion.getPreferenceLocale(Preferences.getLang());
        // Only language codes are compared, so a difference in country alone does not recreate the
        // activity.
        if (!locale.getLanguage().equals(prefLocale.getLanguage())) {
            activity.recreate();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        // showAtPlaceView runs on every stop, even while another activity is still started.
        startStatus--;
        StandOutWrapper.showAtPlaceView();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}

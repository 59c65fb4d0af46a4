// Stand-in for the Crittercism crash-report agent (dead service): the calls only go to the log.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {
    private static final String TAG = "Crittercism";

    private Crittercism() {
    }

    public static void initialize(Context context, String appId) {
        Log.d(TAG, "initialize " + appId);
    }

    public static void setUsername(String username) {
        Log.d(TAG, "setUsername " + username);
    }
}

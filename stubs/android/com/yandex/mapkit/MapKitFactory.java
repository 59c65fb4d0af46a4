// Stand-in for Yandex MapKit (not served): keeps the API key and hands out the one MapKit instance.
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() {
    }

    public static void setApiKey(String apiKey) {
        MapKitFactory.apiKey = apiKey;
    }

    public static void initialize(Context context) {
        if (instance == null)
            instance = new MapKit();
    }

    /** initialize must have been called first, as with the real MapKit. */
    public static MapKit getInstance() {
        if (instance == null)
            throw new IllegalStateException("MapKitFactory.initialize was not called");
        return instance;
    }
}

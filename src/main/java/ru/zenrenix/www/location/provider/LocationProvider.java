/*
 * connect hands over the listener that will receive updates, and disconnect stops them.
 * isConnected reports which of the two states holds, and getLastLocation may return null.
 */
package ru.zenrenix.www.location.provider;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * A source of device locations (platform or fused): connect with a listener, disconnect, last known
 * location.
 */
public interface LocationProvider {

    void connect(LocationProviderListener locationProviderListener);

    void disconnect();

    boolean isConnected();

    @Nullable
    Location getLastLocation();
}

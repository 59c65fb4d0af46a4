/*
 * Runs the device geocoder off the main thread with RxJava and hands results back on the main
 * thread through the RouteManager listener interfaces. A reverse lookup gives one address line or
 * null. A forward lookup gives up to MAX_ADDRESSES matches as GeoInfo, sorted by distance from the
 * current position when one is known. Any geocoder error is logged and reported as null. A route
 * request fails at once through the receiver.
 */
package ru.zenrenix.www.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ru.zenrenix.www.RouteManager;
import ru.zenrenix.www.misc.GeoInfo;
import ru.zenrenix.www.misc.RoutePoints;

/**
 * Addresses and routes when the server does not give them (ServerSettings.isUseTMForCalcRoute is
 * off): addresses by the device's geocoder. No routing service is set up besides the server's, so a
 * route fails.
 */
public class ApiWrapper {
    /**
     * Upper bound on forward geocoder matches; the geocoder may return fewer.
     */
    private static final int MAX_ADDRESSES = 20;

    public static void reverseGeoCode(Context context, GeoPoint point, RouteManager.IAddressListener listener) {
        Single.fromCallable(() -> {
            // This geocoder call blocks, so it runs on the io scheduler set below; only the first
            // match is requested.
            List<Address> addresses = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            // The empty string marks "no result" inside the stream, because an RxJava Single
            // cannot emit null; the subscriber turns it back into null.
            return addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> listener.onResult(address.isEmpty() ? null : address), error -> {
                    // An error also ends with onResult(null), so the listener hears back exactly
                    // once either way.
                    Logger.error(error);
                    listener.onResult(null);
                });
    }

    // Addresses like the text, nearest to the current position first
    public static void forwardGeoCode(Context context, GeoPoint currentPosition, String text, RouteManager.IGeoInfoListener listener) {
        Single.fromCallable(() -> {
            List<Address> addresses = new Geocoder(context).getFromLocationName(text, MAX_ADDRESSES);
            List<GeoInfo> list = new ArrayList<>();
            // A null list from the geocoder counts as no matches and gives an empty list, so the
            // listener gets null only on error.
            if (addresses != null) {
                for (Address address : addresses) {
                    list.add(new GeoInfo(address.getAddressLine(0), address.getLatitude(), address.getLongitude()));
                }
            }
            if (currentPosition != null) {
                // Sorted by great-circle km from the current position; without a position the
                // geocoder's own order is kept.
                list.sort((a, b) -> Double.compare(
                        Utils.segmentLength(currentPosition.getLongitude(), currentPosition.getLatitude(), a.lon, a.lat),
                        Utils.segmentLength(currentPosition.getLongitude(), currentPosition.getLatitude(), b.lon, b.lat)));
            }
            return list;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, error -> {
                    Logger.error(error);
                    listener.onResult(null);
                });
    }

    public static void getMapQuestRoute(Context context, RoutePoints route, RouteManager.IRouteReceiver receiver) {
        // Fails synchronously on the caller's thread, before this method returns.
        Logger.warning("no routing service besides the server's");
        receiver.failed();
    }
}

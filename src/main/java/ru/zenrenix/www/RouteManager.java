/*
 * Finds addresses and full routes, either from the server through Network or directly through
 * ApiWrapper, as the server setting decides. Each server request carries a freshly incremented ID,
 * and the matching setter delivers the reply only when its ID equals the latest one, so stale
 * replies are dropped. The single instance keeps one listener per request kind, and a new request
 * replaces the previous listener. Computed routes are cached on disk, with up to three kept, and a
 * new route reuses a cached result when each of its points lies within 100 of the cached point by
 * Utils.accurateCalcSegmentLength.
 */
package ru.zenrenix.www;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.misc.GeoInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.utils.ApiWrapper;
import ru.zenrenix.www.utils.Utils;

public class RouteManager {

    /**
     * The maximum number of suggestions asked from the server in one address search.
     */
    private static final int ADDRESS_COUNT = 20;
    private static final String FILE_FOR_ROUTE_LIST = "RouteResultListFile";
    private final static RouteManager ourInstance = new RouteManager();

    public static RouteManager getInstance() { return ourInstance; }

    /**
     * Each counter is incremented before its request is sent, and the setters compare the reply's
     * reqId with it.
     */
    private int reqIdGetAddressLike = 0;
    private int reqIdFindNearestAddress = 0;
    private int reqIdCalcFullRoute = 0;

    private IGeoInfoListener geoInfoListener = null;
    private IAddressListener addressListener = null;
    private IRouteReceiver resultRouteReciver = null;

    private boolean isUseTMForCalcRoute() {
        return ServerSettings.isUseTMForCalcRoute();
    }

    public void findNearestAddress(final Context context, final GeoPoint point, final IAddressListener listener) {
        if (isUseTMForCalcRoute()) {
            this.addressListener = listener;
            Network.getInstance().sendFindNearestAddress(++reqIdFindNearestAddress, point.getLatitude(), point.getLongitude());
        } else {
            ApiWrapper.reverseGeoCode(context, point, listener);
        }
    }

    public void setNearestAddress(int reqId, boolean result, RoutePoint rp) {
        if (addressListener != null && reqId == reqIdFindNearestAddress) {
            // A failed reply reaches the listener as a null address.
            addressListener.onResult(result? rp.name : null);
        }
    }

    public void getAddressLike(final Context context, GeoPoint currentPosition, final String address, final IGeoInfoListener geoInfoListener) {
        if (isUseTMForCalcRoute()) {
            this.geoInfoListener = geoInfoListener;
            Network.getInstance().sendGetAddressLike(++reqIdGetAddressLike, ADDRESS_COUNT, address);
        } else {
            ApiWrapper.forwardGeoCode(context, currentPosition, address, geoInfoListener);
        }
    }

    public void setAddressLike(int reqId, boolean result, RoutePoints rps) {
        if (geoInfoListener != null && reqId == reqIdGetAddressLike) {
            // A failed reply reaches the listener as a null list.
            geoInfoListener.onResult(result? rps.getGeoInfoList() : null);
        }
    }

    public void calcFullRoute(final Context context, final RoutePoints route, final IRouteReceiver routeReceiver) {
        // On a cache hit the receiver is answered at once and no request is sent.
        RoutePoints fullRoute = checkRouteList(route);
        if (fullRoute != null) {
            routeReceiver.success(fullRoute);
        } else {
            // Wraps the caller's receiver so that a success is first written to the cache, keyed
            // by the requested route. The server path and the ApiWrapper path both answer through
            // this wrapper.
            resultRouteReciver = new IRouteReceiver(){

                @Override
                public void success(RoutePoints points) {
                    writeToRouteList(new FullRoute(route, points));
                    routeReceiver.success(points);
                }

                @Override
                public void failed() {
                    routeReceiver.failed();
                }
            };

            if (isUseTMForCalcRoute())
                Network.getInstance().sendCalcFullRoute(++reqIdCalcFullRoute, route);
            else
                ApiWrapper.getMapQuestRoute(context, route, resultRouteReciver);
        }
    }

    /**
     * Always asks the server and never touches the cache. It returns the request ID it used. It
     * shares the receiver field and counter with calcFullRoute, so starting either one makes a
     * reply still pending for the other be ignored.
     */
    public int calcOrderRouteFromTariff(final RoutePoints route, final IRouteReceiver routeReceiver) {
        resultRouteReciver = new IRouteReceiver() {
            @Override
            public void success(RoutePoints points) {
                routeReceiver.success(points);
            }

            @Override
            public void failed() {
                routeReceiver.failed();
            }
        };
        Network.getInstance().sendCalcFullRoute(++reqIdCalcFullRoute, route);
        return reqIdCalcFullRoute;
    }

    public void setFullRoute(int reqId, boolean result, int time, float distance, float distanceCity, float distanceCountry, RoutePoints points) {
        if (resultRouteReciver != null && reqId == reqIdCalcFullRoute) {
            // The time and distance fields are written before success or failure is chosen, so
            // points must be non-null even when result is false.
            points.timeInMinute = time;
            points.totalDist = distance;
            points.cityDist = distanceCity;
            points.countryDist= distanceCountry;
            if (result) {
                resultRouteReciver.success(points);
            } else {
                resultRouteReciver.failed();
            }
        }
    }

    private static RoutePoints checkRouteList(final RoutePoints route) {
        // The match needs the same point count, and first, last and every middle point each closer
        // than 100. The route must have at least one point because get(0) is read. An unreadable
        // file or a null list deletes the cache file.
        FullRouteList routeList = (FullRouteList) Utils.loadFileBySerializable(FILE_FOR_ROUTE_LIST);
        if (routeList != null && routeList.getList() != null) {
            for (FullRoute fr : routeList.getList()) {
                if (fr.route != null && fr.route.size() == route.size()) {
                    RoutePoint frFirst = fr.route.get(0);
                    RoutePoint frLast = fr.route.get(fr.route.size() - 1);
                    RoutePoint first = route.get(0);
                    RoutePoint last = route.get(route.size() - 1);
                    double distanceFrom = Utils.accurateCalcSegmentLength(frFirst.lon, frFirst.lat, first.lon, first.lat);
                    double distanceTo = Utils.accurateCalcSegmentLength(frLast.lon, frLast.lat, last.lon, last.lat);
                    boolean sameMiddle = true;
                    // Stops at the first middle point that differs. A route of two points has no
                    // middle points to check.
                    for (int i = 1; i < route.size() - 1 && sameMiddle; i++) {
                        RoutePoint frMiddle = fr.route.get(i);
                        RoutePoint middle = route.get(i);
                        sameMiddle = Utils.accurateCalcSegmentLength(frMiddle.lon, frMiddle.lat, middle.lon, middle.lat) < 100;
                    }
                    if (distanceFrom < 100 && distanceTo < 100 && sameMiddle) {
                        return fr.fullRoute;
                    }
                }
            }
        } else {
            Core.getApplication().deleteFile(FILE_FOR_ROUTE_LIST);
        }
        return null;
    }

    private static void writeToRouteList(FullRoute route) {
        // Read, modify and write of the whole cache file, so each new route rewrites every stored
        // entry.
        FullRouteList routeList = (FullRouteList) Utils.loadFileBySerializable(FILE_FOR_ROUTE_LIST);
        if (routeList == null) {
            routeList = new FullRouteList();
        }
        routeList.add(route);
        Utils.saveFileBySerializable(FILE_FOR_ROUTE_LIST, routeList);
    }

    private static class FullRoute implements Serializable {
        private RoutePoints route;
        private RoutePoints fullRoute;

        FullRoute(RoutePoints route, RoutePoints fullRoute) {
            this.route = route;
            this.fullRoute = fullRoute;
        }
    }

    private static class FullRouteList implements Serializable {
        private List<FullRoute> list = new ArrayList<>();

        FullRouteList() {}

        /**
         * Keeps at most three routes. Adding a fourth drops the oldest at index 0, so after adding
         * A, B, C, D the list holds B, C, D.
         */
        void add(FullRoute rr) {
            if (list!= null) {
                list.add(rr);
                if(list.size() > 3) {
                    list.remove(0);
                }
            }
        }

        void setList(List<FullRoute> list) { this.list = list; }
        List<FullRoute> getList() { return list; }
    }

    public interface IGeoInfoListener {
        void onResult(final List<GeoInfo> geoInfo);
    }

    public interface IRouteReceiver {
        void success(final RoutePoints points);
        void failed();
    }

    public interface IAddressListener {
        void onResult(final String address);
    }

}

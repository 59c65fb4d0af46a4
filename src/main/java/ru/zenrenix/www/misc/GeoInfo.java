/*
 * Holds one immutable search result, an address text with its latitude and longitude, fixed at
 * construction; RoutePoints.getGeoInfoList also builds these from route points.
 */
package ru.zenrenix.www.misc;

/**
 * An address found by an address search, with its coordinates.
 */
public class GeoInfo {
    public final String address;
    public final double lat;
    public final double lon;

    public GeoInfo(String address, double lat, double lon) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }
}

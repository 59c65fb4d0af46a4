/*
 * A list of route points that also carries the route summary in timeInMinute, totalDist, cityDist
 * and countryDist; these are plain fields set by callers and never derived from the points.
 * Lookups return null instead of throwing when nothing matches.
 */
package ru.zenrenix.www.misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A route: its points, and the time and lengths that the route calculation gives.
 */
public class RoutePoints extends ArrayList<RoutePoint> {
    public int timeInMinute;
    public float totalDist;
    public float cityDist;
    public float countryDist;

    public RoutePoints() {
    }

    public RoutePoints(int capacity) {
        super(capacity);
    }

    /**
     * A null collection gives an empty list; the summary fields start at zero either way.
     */
    public RoutePoints(Collection<RoutePoint> points) {
        if (points != null) addAll(points);
    }

    public boolean isExistEmptyCoords() {
        for (RoutePoint point : this) {
            if (point.isEmptyCoords()) return true;
        }
        return false;
    }

    public ArrayList<RoutePoint> getList() {
        return this;
    }

    /**
     * Returns null for an out-of-range index instead of throwing, for example index 3 of a route
     * with 3 points.
     */
    public RoutePoint getByIndex(int index) {
        return index >= 0 && index < size() ? get(index) : null;
    }

    /**
     * Returns the first point with this id, or null when none has it.
     */
    public RoutePoint getByID(int id) {
        for (RoutePoint point : this) {
            if (point.id == id) return point;
        }
        return null;
    }

    // The points as the found addresses of an address search
    public List<GeoInfo> getGeoInfoList() {
        List<GeoInfo> list = new ArrayList<>();
        // Keeps the list order and copies only name and coordinates, so a null name stays null in
        // the result.
        for (RoutePoint point : this) list.add(new GeoInfo(point.name, point.lat, point.lon));
        return list;
    }
}

/*
 * ArrayList of zones searched linearly; both lookups return the first match in list order, so with
 * duplicate ids or overlapping polygons the earlier zone wins.
 */
package ru.zenrenix.www.Storage.Zone;

import java.util.ArrayList;

import ru.zenrenix.www.utils.Utils;

/**
 * List of zones with lookups by id and by a point inside.
 */
public class Zones extends ArrayList<Zone> {

    /**
     * Null for an unknown id.
     */
    public Zone getById(int id) {
        for (Zone zone : this) {
            if (zone.id == id) return zone;
        }
        return null;
    }

    /**
     * The first zone whose polygon holds the point, or null.
     */
    public Zone getByCoords(double lat, double lon) {
        for (Zone zone : this) {
            // A polygon needs at least three points, so null or shorter lists are skipped.
            if (zone.points != null && zone.points.size() > 2 && Utils.isPointInPolygon(zone.points, lat, lon)) {
                return zone;
            }
        }
        return null;
    }
}

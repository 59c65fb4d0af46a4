// Stand-in for Yandex MapKit (not served): the bounding box of a polyline from the min/max of its points.
package com.yandex.mapkit.geometry;

public final class BoundingBoxHelper {
    private BoundingBoxHelper() {
    }

    /** An empty polyline gives a box with both corners at (0, 0). */
    public static BoundingBox getBounds(Polyline polyline) {
        if (polyline.getPoints().isEmpty())
            return new BoundingBox(new Point(0, 0), new Point(0, 0));
        double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
        double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;
        for (Point point : polyline.getPoints()) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new BoundingBox(new Point(south, west), new Point(north, east));
    }
}

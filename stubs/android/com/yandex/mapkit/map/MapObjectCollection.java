// Stand-in for Yandex MapKit (not served): a collection that keeps the placemarks, polylines and child collections added to it.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapObjectCollection extends MapObject {
    private final List<MapObject> objects = new ArrayList<>();

    MapObjectCollection() {
    }

    public MapObjectCollection addCollection() {
        MapObjectCollection collection = new MapObjectCollection();
        objects.add(collection);
        return collection;
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(point);
        objects.add(placemark);
        return placemark;
    }

    public PolylineMapObject addPolyline(Polyline polyline) {
        PolylineMapObject polylineMapObject = new PolylineMapObject(polyline);
        objects.add(polylineMapObject);
        return polylineMapObject;
    }

    public void remove(MapObject mapObject) {
        objects.remove(mapObject);
    }

    public void clear() {
        objects.clear();
    }

    /**
     * Taps the visible placemark at the point, or the visible polyline through it (a vertex within 1e-4
     * degrees), the one added last first, as a touch would.
     */
    boolean tapPlacemark(Point point) {
        for (int i = objects.size() - 1; i >= 0; i--) {
            MapObject object = objects.get(i);
            // A tap listener added to a collection is never called here, and the collection's own
            // visibility is not checked either; in the library such a listener also gets taps on
            // the objects inside it, and a hidden collection hides them.
            if (object instanceof MapObjectCollection && ((MapObjectCollection) object).tapPlacemark(point))
                return true;
            if (object instanceof PlacemarkMapObject && object.isVisible()
                    && ((PlacemarkMapObject) object).getGeometry().getLatitude() == point.getLatitude()
                    && ((PlacemarkMapObject) object).getGeometry().getLongitude() == point.getLongitude()
                    && object.tap(point))
                return true;
            if (object instanceof PolylineMapObject && object.isVisible() && isOnLine((PolylineMapObject) object, point)
                    && object.tap(point))
                return true;
        }
        return false;
    }

    private static boolean isOnLine(PolylineMapObject line, Point point) {
        for (Point p : line.getGeometry().getPoints()) {
            if (Math.abs(p.getLatitude() - point.getLatitude()) < 1e-4 && Math.abs(p.getLongitude() - point.getLongitude()) < 1e-4)
                return true;
        }
        return false;
    }
}

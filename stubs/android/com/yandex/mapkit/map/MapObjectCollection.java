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
}

// Stand-in for Yandex MapKit (not served): a placemark keeping its point and its composite icon.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public class PlacemarkMapObject extends MapObject {
    private Point geometry;
    private CompositeIcon compositeIcon;

    PlacemarkMapObject(Point geometry) {
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    /** The same composite icon is returned on every call. */
    public CompositeIcon useCompositeIcon() {
        if (compositeIcon == null)
            compositeIcon = new CompositeIcon();
        return compositeIcon;
    }
}

// Stand-in for Yandex MapKit (not served): icon style, here only the anchor point (0.5, 0.5 = icon centre).
package com.yandex.mapkit.map;

import android.graphics.PointF;

public class IconStyle {
    /**
     * A new IconStyle of the library returns a null anchor instead.
     */
    private PointF anchor = new PointF(0.5f, 0.5f);

    public PointF getAnchor() {
        return anchor;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }
}

// Stand-in for Yandex MapKit (not served): the map of a MapView, holding its object collection and camera position.
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.logo.Logo;

import java.util.ArrayList;
import java.util.List;

public class Map {
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private final Logo logo = new Logo();
    /**
     * Both listener lists hold strong references here, while the library keeps its listeners
     * weakly, so there a listener the app does not keep itself may stop being called.
     */
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0f, 0f, 0f);

    public Map() {
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public Logo getLogo() {
        return logo;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves at once and tells the camera listeners, the move counting as made by the app. */
    public void move(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        for (CameraListener listener : new ArrayList<>(cameraListeners))
            listener.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true);
    }

    /** Nothing is drawn here, so the animation is skipped and the move finishes at once. */
    public void move(CameraPosition cameraPosition, Animation animation, CameraCallback cameraCallback) {
        move(cameraPosition);
        if (cameraCallback != null)
            cameraCallback.onMoveFinished(true);
    }

    /** The camera centred on the box, zoomed so the larger side spans about 360 degrees / 2^zoom. */
    public CameraPosition cameraPosition(BoundingBox boundingBox) {
        Point southWest = boundingBox.getSouthWest();
        Point northEast = boundingBox.getNorthEast();
        double span = Math.max(northEast.getLatitude() - southWest.getLatitude(),
                northEast.getLongitude() - southWest.getLongitude());
        // The library fits the box to the pixel size of the view, but the view's size plays no
        // part here, so the zoom can differ from the library's.
        float zoom = span > 0 ? (float) Math.min(21, Math.log(360 / span) / Math.log(2)) : 21f;
        return new CameraPosition(new Point((southWest.getLatitude() + northEast.getLatitude()) / 2,
                (southWest.getLongitude() + northEast.getLongitude()) / 2), zoom, 0f, 0f);
    }

    public void addCameraListener(CameraListener listener) {
        cameraListeners.add(listener);
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    /**
     * Hands a tap (or long tap) at the point to the input listeners, as a touch on the view would; a tap
     * on a placemark or a line goes to its listeners first.
     */
    public void tap(Point point, boolean isLong) {
        if (!isLong && mapObjects.tapPlacemark(point))
            return;
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            if (isLong)
                listener.onMapLongTap(this, point);
            else
                listener.onMapTap(this, point);
        }
    }
}

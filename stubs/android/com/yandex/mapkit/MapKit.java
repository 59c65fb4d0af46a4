// Stand-in for Yandex MapKit (not served): the MapKit instance; start/stop have nothing to run here.
package com.yandex.mapkit;

public class MapKit {
    MapKit() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}

// Stand-in for Yandex MapKit (not served): the Yandex logo of a map, here only its alignment.
package com.yandex.mapkit.logo;

public class Logo {
    private Alignment alignment;

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }
}

// Stand-in for Yandex MapKit (not served): horizontal side of the logo.
package com.yandex.mapkit.logo;

public enum HorizontalAlignment {
    LEFT,
    CENTER,
    RIGHT
}

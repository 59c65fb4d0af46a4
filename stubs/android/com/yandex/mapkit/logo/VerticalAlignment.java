// Stand-in for Yandex MapKit (not served): vertical side of the logo.
package com.yandex.mapkit.logo;

public enum VerticalAlignment {
    TOP,
    BOTTOM
}

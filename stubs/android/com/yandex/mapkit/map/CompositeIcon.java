// Stand-in for Yandex MapKit (not served): a placemark icon made of named layers, each an image with its style.
package com.yandex.mapkit.map;

import com.yandex.runtime.image.ImageProvider;

import java.util.LinkedHashMap;

public class CompositeIcon {
    private final LinkedHashMap<String, ImageProvider> images = new LinkedHashMap<>();
    private final LinkedHashMap<String, IconStyle> styles = new LinkedHashMap<>();

    CompositeIcon() {
    }

    public void setIcon(String name, ImageProvider image, IconStyle style) {
        images.put(name, image);
        styles.put(name, style);
    }

    public void removeIcon(String name) {
        images.remove(name);
        styles.remove(name);
    }
}

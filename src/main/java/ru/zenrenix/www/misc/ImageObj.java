/*
 * Wraps encoded image bytes in a serializable value; a null array is stored as an empty one, so
 * getData never returns null, and it returns the stored array itself rather than a copy.
 */
package ru.zenrenix.www.misc;

import java.io.Serializable;

/**
 * An image from the server (a meeting logo), as its encoded bytes.
 */
public class ImageObj implements Serializable {
    private final byte[] data;

    public ImageObj(byte[] data) {
        this.data = data != null ? data : new byte[0];
    }

    public byte[] getData() {
        return data;
    }
}

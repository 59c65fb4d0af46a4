/*
 * Gives FloatingActionButton a maxImageSize property backed by its private field, which is read
 * and written through reflection.
 */
package ru.zenrenix.www.core.presentation.view.mapview

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * getDeclaredField throws NoSuchFieldException if the class has no such field.
 */
private val maxImageSizeField by lazy {
    FloatingActionButton::class.java.getDeclaredField("maxImageSize").apply { isAccessible = true }
}

/**
 * The largest size of the FAB's icon. Material 1.4.0, the newest that Debian's aapt builds, sets it
 * only from XML; this sets the same field that the later setMaxImageSize sets.
 */
internal var FloatingActionButton.maxImageSize: Int
    get() = maxImageSizeField.getInt(this)
    set(value) {
        maxImageSizeField.setInt(this, value)
        // requestLayout makes the button measure again under the new limit.
        requestLayout()
    }

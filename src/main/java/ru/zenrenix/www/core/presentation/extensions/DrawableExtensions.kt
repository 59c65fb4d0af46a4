/*
 * Drawable helpers that render a drawable to a bitmap at its intrinsic size and tint it in place.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build

fun Drawable.toBitmap(): Bitmap {
    // Drawables without an intrinsic size report -1, which createBitmap rejects.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).apply {
        // setBounds and draw resolve to the drawable, so its bounds are overwritten to fill the
        // canvas.
        setBounds(0, 0, width, height)
        draw(this)
    }
    return bitmap
}

fun Drawable.applyColorFilter(color: Int): Drawable {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // SRC_ATOP keeps the drawable's alpha and replaces its colour. The method returns this
        // drawable so calls can be chained.
        this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
    return this
}

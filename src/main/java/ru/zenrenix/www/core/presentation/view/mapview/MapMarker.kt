/*
 * Describes a map marker that can carry user data, a title, a description, an icon and click and
 * long-click listeners, and builds a numbered round icon for markers.
 */
package ru.zenrenix.www.core.presentation.view.mapview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import ru.zenrenix.www.core.presentation.extensions.dpToPixel

interface MapMarker {

    fun setUserData(userData: Any?)

    fun setTitle(title: String?)

    fun setDescription(description: String?)

    fun getLatitude(): Double

    fun getLongitude(): Double

    fun setIcon(drawable: Drawable)

    fun setClickListener(listener: MapMarkerClickListener?)

    fun setLongClickListener(listener: MapMarkerLongClickListener?)

    fun removeBalloon()

    companion object {
        // Draws on a new bitmap a 24dp dark green disc, a white 8dp disc in its middle and the
        // number centered on top in bold dark green, then wraps the bitmap as a drawable.
        fun getCircleNumberIcon(context: Context, number: Number): Drawable {
            val circleColor = Color.parseColor("#0F4325")
            val size = context.dpToPixel(24)
            val circleRadius = context.dpToPixel(12)
            val pointRadius = context.dpToPixel(8)

            val paint = Paint()
            // The text size is in raw pixels, not converted from dp like the circle sizes.
            paint.textSize = 24F
            paint.color = circleColor
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textAlign = Paint.Align.CENTER
            val bounds = Rect()
            paint.getTextBounds(number.toString(), 0, number.toString().length, bounds)

            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val icon = BitmapDrawable(context.resources, bitmap)
            val canvas = Canvas(bitmap)
            val localPaint = Paint()

            localPaint.color = circleColor
            canvas.drawCircle(circleRadius.toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), localPaint)

            localPaint.color = Color.WHITE
            canvas.drawCircle(circleRadius.toFloat(), circleRadius.toFloat(), pointRadius.toFloat(), localPaint)

            // The baseline is the center plus half the text bounds height, truncated by integer
            // division, so text 17px tall is drawn from center plus 8px and sits roughly centered.
            canvas.drawText(number.toString(), circleRadius.toFloat(), circleRadius.toFloat() + bounds.height() / 2, paint)

            return icon
        }
    }
}

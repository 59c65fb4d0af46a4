/*
 * Adapts a MapKit placemark to the MapMarker interface, using a composite icon that holds a marker
 * layer and an optional balloon layer. A tap goes to the registered click listener with the
 * placemark's user data. When no listener is set, the marker renders its own balloon from title
 * and description, drawing the text over a bubble drawable into a bitmap. Title and description
 * are only stored by their setters, so they take effect on the next tap that shows the balloon.
 */
package ru.zenrenix.www.map.core.presentation.yandex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.yandex.mapkit.map.CompositeIcon
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.runtime.image.ImageProvider
import ru.zenrenix.www.core.presentation.extensions.dpToPixel
import ru.zenrenix.www.core.presentation.extensions.toBitmap
import ru.zenrenix.www.core.presentation.view.mapview.MapMarker
import ru.zenrenix.www.core.presentation.view.mapview.MapMarkerClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapMarkerLongClickListener
import ru.zenrenix.www.map.R
import kotlin.math.max

class YandexMapMarker(
    private val context: Context,
    private val placeMarkMapObject: PlacemarkMapObject
) : MapMarker {

    /**
     * Position is read once at construction, so the getters report where the placemark was
     * created.
     */
    private val latitude = placeMarkMapObject.geometry.latitude
    private val longitude = placeMarkMapObject.geometry.longitude
    override fun getLatitude(): Double = latitude
    override fun getLongitude(): Double = longitude
    private var clickListener: MapMarkerClickListener? = null
    private var title: String? = null
    private var description: String? = null

    /**
     * When clickListener is null the tap falls through to showStandardBalloon, which returns true
     * and so marks the tap as handled.
     */
    private val tapListener =
        MapObjectTapListener { mapObject, _ ->
            clickListener
                ?.onMarkerClick(mapObject.userData)
                ?: showStandardBalloon()
        }

    /**
     * Both images live in this composite icon under the names MARKER_ICON and BALLOON_ICON, so
     * setting one never replaces the other and removeBalloon leaves the marker image in place.
     */
    private val compositeIcon: CompositeIcon = placeMarkMapObject.useCompositeIcon()

    init {
        placeMarkMapObject.addTapListener(tapListener)
    }

    override fun setTitle(title: String?) {
        this.title = title
    }

    override fun setDescription(description: String?) {
        this.description = description
    }

    override fun setLongClickListener(listener: MapMarkerLongClickListener?) {}

    override fun setIcon(drawable: Drawable) {
        compositeIcon.setIcon(
            "MARKER_ICON",
            ImageProvider.fromBitmap(drawable.toBitmap()),
            IconStyle()
        )
    }

    override fun setUserData(userData: Any?) {
        placeMarkMapObject.userData = userData
    }

    override fun setClickListener(listener: MapMarkerClickListener?) {
        clickListener = listener
    }

    override fun removeBalloon() {
        compositeIcon.removeIcon("BALLOON_ICON")
    }

    /**
     * Draws nothing when both texts are null but still reports the tap as handled; otherwise the
     * balloon is anchored at (0.5, 1.3), centred horizontally with its bottom edge 0.3 of its
     * height above the marker point.
     */
    private fun showStandardBalloon(): Boolean {
        if (title == null && description == null)
            return true

        val balloonPadding = context.dpToPixel(10)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.BLACK
        textPaint.textSize = context.dpToPixel(12).toFloat()

        //Calculate rectangles for text sizes.
        var x: Float
        var y = 0F
        var textRectangleForTitleBounds: Rect? = null
        var textRectangleForDescriptionBounds: Rect? = null
        var titleXY: PointF? = null
        var descriptionXY: PointF? = null
        var textBitmapWidth = 0
        var textBitmapHeight = 0
        // Layout example with 10 px padding: a title 80 wide and 12 high gets its baseline at y =
        // 22, and a description 120 wide and 10 high then gets its baseline at 22 + 10 + 10 = 42.
        if (title != null) {
            x = balloonPadding.toFloat()
            y = balloonPadding.toFloat()
            textRectangleForTitleBounds = Rect()
            textPaint.getTextBounds(
                title!!,
                0,
                title!!.length,
                textRectangleForTitleBounds
            )
            y += textRectangleForTitleBounds.height()
            // Text is drawn with its baseline at the bottom of the measured bounds
            titleXY = PointF(x, y)
            textBitmapWidth = textRectangleForTitleBounds.width()
            textBitmapHeight = y.toInt()
        }
        // With no title, y starts at 0, so the description is placed one padding plus its own
        // height down.
        if (description != null) {
            x = balloonPadding.toFloat()
            y += balloonPadding
            textRectangleForDescriptionBounds = Rect()
            textPaint.getTextBounds(description!!,
                0,
                description!!.length,
                textRectangleForDescriptionBounds)
            y += textRectangleForDescriptionBounds.height()
            descriptionXY = PointF(x, y)
            textBitmapWidth = max(textBitmapWidth, textRectangleForDescriptionBounds.width())
            textBitmapHeight += y.toInt()
        }

        //Calculate total balloon size.
        val balloonWidth = textBitmapWidth + 2 * balloonPadding
        val balloonHeight = textBitmapHeight + 2 * balloonPadding

        //create bitmap.
        val bitmap = Bitmap.createBitmap(balloonWidth, balloonHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        //set bubble as balloon background
        val bubble = checkNotNull(ContextCompat.getDrawable(context, R.drawable.bonuspack_bubble))
        // The bubble is stretched to fill the whole bitmap before the text is drawn over it.
        bubble.bounds = Rect(0, 0, canvas.width, canvas.height)
        bubble.draw(canvas)

        //draw the text.
        if (titleXY != null)
            canvas.drawText(title!!, titleXY.x, titleXY.y, textPaint)
        if (descriptionXY != null)
            canvas.drawText(description!!, descriptionXY.x, descriptionXY.y, textPaint)

        //set the balloon bitmap as icon
        compositeIcon.setIcon(
            "BALLOON_ICON",
            ImageProvider.fromBitmap(bitmap),
            IconStyle().apply { anchor = PointF(0.5F, 1.3F) }
        )

        return true
    }
}

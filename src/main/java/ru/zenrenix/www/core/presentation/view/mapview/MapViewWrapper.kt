/*
 * Wraps the injected map in a layout with floating buttons for back, alarm, zoom in, zoom out and
 * moving to the user's location. Taps act on the map where a map action exists, then report to one
 * optional listener. onFinishInflate adds the map and buttons and builds their constraints. The
 * host calls onCreate to restore the saved camera and onStart and onStop to pass lifecycle on, and
 * detaching saves the camera back to preferences.
 */
package ru.zenrenix.www.core.presentation.view.mapview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.alarm.AlarmDelegate
import ru.zenrenix.www.core.presentation.extensions.dpToPixel

@AndroidEntryPoint
class MapViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_MapViewWrapper(context, attrs, defStyleAttr) {

    /**
     * Must also be a View, because onFinishInflate casts it to View to add and constrain it.
     */
    @Inject
    lateinit var mapView: MapView

    @Inject
    lateinit var preferenceSource: AppPreference

    @Inject
    lateinit var alarmDelegate: AlarmDelegate

    /**
     * setListener replaces the single listener, and every button callback skips it while it is
     * null.
     */
    private var listener: MapViewWrapperListener? = null

    private val buttonBack = FloatingActionButton(context).apply {
        setFabButtonAttributes(this, R.drawable.ic_map_back)
        setOnClickListener { listener?.onBackClick() }
    }

    private val buttonAlarm = FloatingActionButton(context).apply {
        // button_warn is passed as imageColor, so it tints the icon while the background keeps the
        // shared map button tint.
        setFabButtonAttributes(this, R.drawable.ic_map_alarm, R.color.button_warn)

        // A plain tap raises the alarm only when the delegate is not in long-press mode.
        setOnClickListener {
            if (alarmDelegate.isUseLongPress().not()) {
                alarmDelegate.showAlarm(context)
                listener?.onAlarmClick()
            }
        }
        // In long-press mode the background flashes the warn color for 100 ms before the normal
        // tint returns, and the alarm is raised. Returning true in both modes consumes the long
        // press, so no click follows it.
        setOnLongClickListener {
            if (alarmDelegate.isUseLongPress()) {
                backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_warn))
                handler.postDelayed({
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.map_button_background
                            )
                        )
                }, 100)
                alarmDelegate.showAlarm(context)
                listener?.onAlarmClick()
            }
            true
        }
    }

    private val buttonZoomIn = FloatingActionButton(context).apply {
        setFabButtonAttributes(this, R.drawable.ic_map_zoom_in)
        setOnClickListener {
            mapView.zoomIn()
            listener?.onZoomIn()
        }
    }

    private val buttonZoomOut = FloatingActionButton(context).apply {
        setFabButtonAttributes(this, R.drawable.ic_map_zoom_out)
        setOnClickListener {
            mapView.zoomOut()
            listener?.onZoomOut()
        }
    }

    private val buttonLocation = FloatingActionButton(context).apply {
        setFabButtonAttributes(this, R.drawable.ic_map_location)
        setOnClickListener {
            mapView.animateToMyLocation()
            listener?.onLocationClick()
        }
    }

    /**
     * The map is added first so the buttons added after it are drawn over it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (mapView as View).id = View.generateViewId()

        addView(mapView as View)
        addView(buttonBack)
        addView(buttonAlarm)
        addView(buttonZoomIn)
        addView(buttonZoomOut)
        addView(buttonLocation)

        // Cloning after the addView calls lets the set include the new children; applyTo then
        // replaces this layout's constraints with the result.
        ConstraintSet().let { constraintSet ->
            constraintSet.clone(this)

            val margin = context.dpToPixel(16)

            constraintSet.apply {
                connect((mapView as View).id, TOP, PARENT_ID, TOP)
                connect((mapView as View).id, START, PARENT_ID, START)
                connect((mapView as View).id, END, PARENT_ID, END)
                connect((mapView as View).id, BOTTOM, PARENT_ID, BOTTOM)

                // Back sits top-left and alarm top-right, both 32dp below the top and 16dp in from
                // the side.
                connect(buttonBack.id, TOP, PARENT_ID, TOP)
                connect(buttonBack.id, START, PARENT_ID, START)
                setMargin(buttonBack.id, TOP, context.dpToPixel(32))
                setMargin(buttonBack.id, START, margin)

                connect(buttonAlarm.id, TOP, PARENT_ID, TOP)
                connect(buttonAlarm.id, END, PARENT_ID, END)
                setMargin(buttonAlarm.id, TOP, context.dpToPixel(32))
                setMargin(buttonAlarm.id, END, margin)

                // The three lower buttons form a packed chain between the alarm button's bottom
                // and the parent bottom, so they stay together as one group centered in that
                // space; the connects below relink each pair and set the 12dp gaps.
                createVerticalChain(
                    buttonAlarm.id,
                    BOTTOM,
                    PARENT_ID,
                    BOTTOM,
                    intArrayOf(buttonZoomIn.id, buttonZoomOut.id, buttonLocation.id),
                    floatArrayOf(1f, 1f, 1f),
                    CHAIN_PACKED
                )
                connect(buttonZoomIn.id, TOP, buttonAlarm.id, BOTTOM)
                connect(buttonZoomIn.id, END, PARENT_ID, END)
                connect(buttonZoomIn.id, BOTTOM, buttonZoomOut.id, TOP)
                setMargin(buttonZoomIn.id, TOP, context.dpToPixel(12))
                setMargin(buttonZoomIn.id, END, margin)

                connect(buttonZoomOut.id, TOP, buttonZoomIn.id, BOTTOM)
                connect(buttonZoomOut.id, END, PARENT_ID, END)
                connect(buttonZoomOut.id, BOTTOM, buttonLocation.id, TOP)
                setMargin(buttonZoomOut.id, TOP, context.dpToPixel(12))
                setMargin(buttonZoomOut.id, END, margin)

                connect(buttonLocation.id, TOP, buttonZoomOut.id, BOTTOM)
                connect(buttonLocation.id, END, PARENT_ID, END)
                connect(buttonLocation.id, BOTTOM, PARENT_ID, BOTTOM)
                setMargin(buttonLocation.id, TOP, context.dpToPixel(12))
                setMargin(buttonLocation.id, END, margin)
                // This raises the chain's lower anchor 92dp above the parent bottom, shifting the
                // centered group upward.
                setMargin(buttonLocation.id, BOTTOM, context.dpToPixel(92))
            }

            constraintSet.applyTo(this)
        }

        // Checked once per inflation. A gone alarm button is treated by ConstraintLayout as a
        // point, so the chain still keeps its top anchor.
        buttonAlarm.visibility = if (alarmDelegate.isAlarmAvailable()) View.VISIBLE else View.GONE
    }

    /**
     * Restores the camera that onDetachedFromWindow saved; the host must call this itself.
     */
    fun onCreate() {
        mapView.setCenter(
            latitude = preferenceSource.mapCenter.latitude,
            longitude = preferenceSource.mapCenter.longitude,
            zoom = preferenceSource.mapZoom
        )
    }

    fun onStart() {
        mapView.onContainerStart()
    }

    fun onStop() {
        mapView.onContainerStop()
    }

    /**
     * Saves center and zoom before detaching so the next onCreate restores them.
     */
    override fun onDetachedFromWindow() {
        preferenceSource.setMapCenter(
            mapView.getCenter().latitude,
            mapView.getCenter().longitude
        )
        preferenceSource.setMapZoom(mapView.getZoom())
        super.onDetachedFromWindow()
    }

    fun setListener(listener: MapViewWrapperListener) {
        this.listener = listener
    }

    /**
     * Gives a button a new view id, the shared background tint, a 48dp size and a 25dp icon limit;
     * imageColor tints the icon.
     */
    private fun setFabButtonAttributes(
        button: FloatingActionButton,
        imageDrawable: Int,
        imageColor: Int = R.color.map_button_icon_color
    ) {
        button.apply {
            id = View.generateViewId()
            backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.map_button_background))
            setImageResource(imageDrawable)
            customSize = context.dpToPixel(48)
            maxImageSize = context.dpToPixel(25)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, imageColor))
        }
    }
}

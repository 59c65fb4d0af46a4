/*
 * Shows the navigator map with three layers, one for the route line, one for road-event markers
 * and one for route-point markers. Map gestures, button taps and results from picker dialogs and
 * the map point picker activity become calls on the presenter. The presenter drives the screen
 * back through the TmNavigatorView methods, which rebuild a layer from a list, switch the
 * draw-route button's progress state or open dialogs and snackbars. Camera moves are posted to a
 * main-looper handler so they run after the current main-thread work. The layer fields stay null
 * until onViewCreated, so layer calls made before then are skipped through safe calls.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.extensions.dpToPixel
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.core.presentation.view.mapview.MapLayer
import ru.zenrenix.www.core.presentation.view.mapview.MapLongClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapMarker
import ru.zenrenix.www.core.presentation.view.mapview.MapMarkerClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapMarkerLongClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapPolylineClickListener
import ru.zenrenix.www.core.presentation.view.mapview.MapViewWrapperListener
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.core.domain.RoadEventTypeIcon
import ru.zenrenix.www.map.core.domain.RoutePoint
import ru.zenrenix.www.map.core.domain.RoutePointType
import ru.zenrenix.www.map.core.presentation.toRoutePoint
import ru.zenrenix.www.map.databinding.FragmentTmNavigatorBinding
import ru.zenrenix.www.map.mappointpicker.presentation.MapPointPickerActivity
import ru.zenrenix.www.map.roadevent.presentation.RoadEventFragment
import ru.zenrenix.www.map.roadeventviewer.presentation.RoadEventViewerFragment
import ru.zenrenix.www.map.tmroutepointpicker.presentation.TmRoutePointPickerFragment

/**
 * Width of the route polyline in dp; renderRoute converts it to pixels with dpToPixel.
 */
private const val ROUTE_STROKE_WIDTH_DP = 8

/**
 * Camera animation length in milliseconds when fitting several objects. A single route-point
 * marker uses the zero duration instead, so the camera jumps without animating.
 */
private const val BOUNDS_ZOOM_DURATION = 500L
private const val ONE_OBJECT_BOUNDS_ZOOM_DURATION = 0L

/**
 * Fraction passed to the map's zoomToBounds together with the bounds. A lone route-point marker
 * gets 0.8 instead of 0.98.
 */
private const val BOUNDS_ZOOM_PERCENT = 0.98
private const val ONE_OBJECT_BOUNDS_ZOOM_PERCENT = 0.8

/**
 * Length in milliseconds of the one-shot haptic pulse given after each long press.
 */
private const val VIBRATION_DURATION = 100L

private const val ROUTE_PICKER_REQUEST = "ROUTE_PICKER_REQUEST"

@AndroidEntryPoint
class TmNavigatorFragment : Hilt_TmNavigatorFragment(), TmNavigatorView {

    companion object {

        /**
         * Request key on which another screen returns a new list of route points, sent as
         * RoutePointParcelable items under ARGUMENT_ROUTE_POINTS.
         */
        const val ROUTE_POINTS_REQUEST = "ROUTE_POINTS_REQUEST"
        const val ARGUMENT_ROUTE_POINTS = "ARGUMENT_ROUTE_POINTS"
        const val ARGUMENT_IS_DRAW_ROUTE = "ARGUMENT_IS_DRAW_ROUTE"

        /**
         * Builds the fragment with isDrawRoute stored in its arguments under
         * ARGUMENT_IS_DRAW_ROUTE.
         */
        fun newInstance(isDrawRoute: Boolean): TmNavigatorFragment {
            return TmNavigatorFragment().apply {
                arguments = bundleOf(ARGUMENT_IS_DRAW_ROUTE to isDrawRoute)
            }
        }
    }

    /**
     * Injected by Hilt. onLocationClick reads its last status and warns when it reports false.
     */
    @Inject
    lateinit var locationSource: LocationSource

    /**
     * Each layer is created in onViewCreated and is cleared and refilled as a whole by its render
     * method.
     */
    private var routeLayer: MapLayer? = null
    private var routePointsLayer: MapLayer? = null
    private var roadEventsLayer: MapLayer? = null

    /**
     * Main-looper handler that defers camera moves until the current message finishes, for example
     * until a render that just rebuilt a layer has returned.
     */
    private val handler = Handler(Looper.getMainLooper())

    // VibratorManager on API 31+, Vibrator below
    private val systemVibrator by unsafeLazy {
        // The value is created lazily, so requireContext only runs on the first vibrate, while the
        // fragment is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        } else {
            requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Shows distance and duration from the RouteInfo stored on the route polyline. It returns true
     * only when the clicked user data is a RouteInfo, so other clicks are left to the map. A part
     * is skipped when its value is zero or negative. For example, distance 12.5 with time 0 gives
     * only the distance line. If both values are zero, the message is blank and no snackbar
     * appears.
     */
    private val routeClickListener = MapPolylineClickListener {
        if (it != null && it is RouteInfo) {
            val stringBuilder = StringBuilder()
            if (it.routeDistance > 0) {
                stringBuilder.append("${getString(R.string.route_distance)}: ${getString(R.string.s_km, it.routeDistance)}")
                stringBuilder.append("\n")
            }
            if (it.routeTime > 0) {
                stringBuilder.append("${getString(R.string.route_duration)}: ${it.routeTime} ${getString(R.string.s_min)}")
            }
            val message = "$stringBuilder"
            if (message.isNotBlank()) {
                showMessage(message)
            }
            true
        } else {
            false
        }
    }
    /**
     * The marker's user data is the point id set in renderRoutePoints, so the cast to Long holds
     * for markers created there.
     */
    private val routePointLongClickListener = MapMarkerLongClickListener {
        presenter.onRoutePointLongClick(it as Long)
        vibrate()
        true
    }
    /**
     * Road-event markers carry their id as user data from renderRoadEvents. A tap hands that id to
     * the presenter and consumes the event.
     */
    private val roadEventClickListener = MapMarkerClickListener {
        presenter.onRoadEventClick(it as Long)
        true
    }
    private val roadEventLongClickListener = MapMarkerLongClickListener {
        presenter.onRoadEventLongClick(it as Long)
        vibrate()
        true
    }

    /**
     * A long press anywhere on the map forwards its coordinates to the presenter and gives haptic
     * feedback. Returning true consumes the press.
     */
    private val mapLongClickListener = MapLongClickListener { latitude, longitude ->
        presenter.onMapLongClick(latitude, longitude)
        vibrate()
        true
    }

    /**
     * This is registered as a field initializer, so it exists before the fragment starts, as the
     * activity result API requires. A cancelled pick, or one without the RESULT_MAP_POINT extra,
     * is ignored. A picked point becomes a Finish route point with id 0.
     */
    private val mapPointPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val mapPoint =
                it.data?.extras?.getParcelable<MapPointParcelable>("RESULT_MAP_POINT")?.toRoutePoint(0L, RoutePointType.Finish)
            if (mapPoint != null) {
                presenter.onMapPointPickerResult(mapPoint)
            }
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentTmNavigatorBinding =
        FragmentTmNavigatorBinding.inflate(layoutInflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result without ARGUMENT_ROUTE_POINTS is dropped. An empty list is still passed to the
        // presenter.
        setFragmentResultListener(ROUTE_POINTS_REQUEST) { _, args ->
            val routePoints = args.getParcelableArrayList<RoutePointParcelable>(ARGUMENT_ROUTE_POINTS)
            routePoints?.map { it.toRoutePoint() }?.let {
                presenter.onRoutePointsChanged(it)
            }
        }

        // The flags are checked in a fixed order, and only the first true one is acted on. For
        // example, a result with both RESULT_SHOW_ROUTE_POINT and RESULT_DRAW_ALL_ROUTE only shows
        // the point. The two point actions also need RESULT_ROUTE_POINT; without it they fall
        // through to the later flags, and a result with no true flag does nothing.
        setFragmentResultListener("ROUTE_PICKER_REQUEST") { _, args ->
            val routePoint = args.getParcelable<RoutePointParcelable>("RESULT_ROUTE_POINT")?.toRoutePoint()
            if (args.getBoolean("RESULT_DRAW_ROUTE_TO_ROUTE_POINT") && routePoint != null) {
                presenter.onRoutePickerResultGetRouteTo(routePoint)
                return@setFragmentResultListener
            }
            if (args.getBoolean("RESULT_SHOW_ROUTE_POINT") && routePoint != null) {
                presenter.onRoutePickerResultShowRoutePoint(routePoint)
                return@setFragmentResultListener
            }
            if (args.getBoolean("RESULT_DRAW_ALL_ROUTE")) {
                presenter.onRoutePickerResultDrawAllRoute()
                return@setFragmentResultListener
            }
            if (args.getBoolean("RESULT_SHOW_ALL_ROUTE_POINTS")) {
                presenter.onRoutePickerResultShowAllRoutePoints()
                return@setFragmentResultListener
            }
            if (args.getBoolean("RESULT_SET_ROUTE_POINT_MANUAL")) {
                presenter.onRoutePickerResultSetRoutePointManual()
                return@setFragmentResultListener
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wrapper gets onCreate here, and onStart and onStop from the matching fragment
        // callbacks below.
        binding.mapViewWrapper.onCreate()
        binding.mapViewWrapper.setListener(object : MapViewWrapperListener {
            override fun onBackClick() {
                requireActivity().onBackPressed()
            }
            override fun onLocationClick() {
                // The warning does not stop the action: the map still switches to following the
                // location.
                if (!locationSource.getLastStatus()) {
                    showMessageNoMyLocation()
                }
                binding.mapViewWrapper.mapView.setFollowLocation(true)
            }
        })
        // The layers are added in this order each time a view is created, and they replace the
        // layers of any earlier view.
        routeLayer = binding.mapViewWrapper.mapView.addLayer()
        roadEventsLayer = binding.mapViewWrapper.mapView.addLayer()
        routePointsLayer = binding.mapViewWrapper.mapView.addLayer()
        binding.mapViewWrapper.mapView.showMyLocation()
        binding.mapViewWrapper.mapView.setLongClickListener(mapLongClickListener)
        // Outside portrait the button is centred at the bottom of the map
        if (binding.buttonDrawRoute.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // New layout params replace the XML constraints entirely. The button is pinned to the
            // map's left, right and bottom with 16 dp side margins and a 32 dp bottom margin.
            binding.buttonDrawRoute.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftToLeft = binding.mapViewWrapper.id
                rightToRight = binding.mapViewWrapper.id
                bottomToBottom = binding.mapViewWrapper.id
                horizontalBias = 0.5f
                setMargins(
                    binding.buttonDrawRoute.context.dpToPixel(16),
                    0,
                    binding.buttonDrawRoute.context.dpToPixel(16),
                    binding.buttonDrawRoute.context.dpToPixel(32)
                )
            }
        }
        binding.buttonDrawRoute.setThrottleClickListener {
            presenter.onButtonDrawRouteClick()
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapViewWrapper.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapViewWrapper.onStop()
    }

    /**
     * Replaces any previous route with a single green polyline through the given points. The
     * attached RouteInfo lets routeClickListener show distance and time when the line is tapped.
     * Location following is then turned off, open balloons are removed and the map is redrawn.
     */
    override fun renderRoute(routePoints: List<RoutePoint>, routeDistance: Float, routeTime: Int) {
        routeLayer?.clear()
        routeLayer?.addPolyline(routePoints.map { LatLng(it.latitude, it.longitude) })?.apply {
            setStrokeWidth(requireContext().dpToPixel(ROUTE_STROKE_WIDTH_DP))
            setStrokeColor(Color.parseColor("#17AE60"))
            setUserData(RouteInfo(routeDistance, routeTime))
            setClickListener(routeClickListener)
        }
        with(binding.mapViewWrapper.mapView) {
            setFollowLocation(false)
            removeBalloons()
            invalidateMap()
        }
    }

    override fun renderRoutePoints(routePoints: List<RoutePoint>) {
        routePointsLayer?.clear()
        routePoints.forEach {
            // Between points show their latitude and longitude as title and description; the other
            // types show a label and the address. Road-event points must not be passed here: both
            // when blocks throw IllegalStateException for them, and renderRoadEvents draws them
            // instead.
            val (title, description) = when (it.type) {
                RoutePointType.Start -> getString(R.string.address_start_route) to it.address
                is RoutePointType.Stop -> getString(R.string.nav_stop) to it.address
                RoutePointType.Between -> it.latitude.toString() to it.longitude.toString()
                RoutePointType.Finish -> getString(R.string.address_finish_route) to it.address
                RoutePointType.Current -> getString(R.string.start_route) to it.address
                is RoutePointType.RoadEvent -> error("RoadEvent must use renderRoadEventOverlay()")
            }
            // Stop and Between types fall to the else branch. Between points keep the platform
            // help icon, while Stop points get a numbered circle below instead.
            val drawableResId = when (it.type) {
                RoutePointType.Current -> R.drawable.ic_map_route_current
                RoutePointType.Start -> R.drawable.ic_map_route_start
                RoutePointType.Finish -> R.drawable.ic_map_route_finish
                is RoutePointType.RoadEvent -> error("RoadEvent must use renderRoadEventOverlay()")
                else -> android.R.drawable.ic_menu_help
            }
            // Stop markers show the stop's index inside a circle; for example, index 3 draws a
            // circle containing 3.
            val bitmap = if (it.type is RoutePointType.Stop) {
                MapMarker.getCircleNumberIcon(requireContext(), it.type.index)
            } else {
                requireNotNull(ContextCompat.getDrawable(requireContext(), drawableResId))
            }
            routePointsLayer?.addMarker(it.latitude, it.longitude)?.apply {
                setTitle(title)
                setDescription(description)
                setIcon(bitmap)
                // The id stored here is what routePointLongClickListener casts back to Long.
                setUserData(it.id)
                setLongClickListener(routePointLongClickListener)
            }
        }
        with(binding.mapViewWrapper.mapView) {
            setFollowLocation(false)
            removeBalloons()
            invalidateMap()
        }
    }

    /**
     * Posted so the camera moves after the current main-thread work has finished.
     */
    override fun animateToMyLocation() {
        handler.post {
            binding.mapViewWrapper.mapView.animateToMyLocation()
        }
    }

    /**
     * Fits the camera to the first polyline in the route layer. If there is no polyline, or its
     * bounds are null, the method returns without moving. Errors from the map during the zoom are
     * logged by zoomToBounds.
     */
    override fun animateToRoute() {
        routeLayer?.getPolylines()?.firstOrNull()?.apply {
            val (northEast, southWest) = getPolylineBounds() ?: return
            handler.post {
                zoomToBounds(northEast, southWest, BOUNDS_ZOOM_PERCENT, BOUNDS_ZOOM_DURATION)
            }
        }
    }

    override fun animateToRoutePoints() {
        routePointsLayer?.apply {
            val (northEast, southWest) = getMarkersBounds() ?: return
            // Exactly one marker uses 0.8 with no animation. Any other count uses 0.98 over 500
            // ms.
            val zoomPercent = if (getMarkers().size == 1) ONE_OBJECT_BOUNDS_ZOOM_PERCENT else BOUNDS_ZOOM_PERCENT
            val animationDuration = if (getMarkers().size == 1) ONE_OBJECT_BOUNDS_ZOOM_DURATION else BOUNDS_ZOOM_DURATION
            handler.post {
                zoomToBounds(northEast, southWest, zoomPercent, animationDuration)
            }
        }
    }

    /**
     * While loading, the progress bar shows and the button loses its text, icon and icon padding.
     * When loading ends, all three come back, with 16 dp of padding.
     */
    override fun renderRouteProgress(isProgressVisible: Boolean) {
        with(binding.buttonDrawRouteProgressBar) {
            visibility = if (isProgressVisible) View.VISIBLE else View.GONE
        }
        with(binding.buttonDrawRoute) {
            text = if (isProgressVisible) "" else getString(R.string.route_to_point_text)
            setCompoundDrawablesWithIntrinsicBounds(if (isProgressVisible) 0 else R.drawable.ic_map_route, 0, 0, 0)
            compoundDrawablePadding = if (isProgressVisible) 0 else requireContext().dpToPixel(16)
        }
    }

    override fun renderDrawRouteEnabled(isEnabled: Boolean) {
        binding.buttonDrawRoute.isEnabled = isEnabled
    }

    override fun showMessageNoMyLocation() {
        showMessage(getString(R.string.route_no_my_location))
    }

    override fun showMessageGetRouteFailed() {
        showMessage(getString(R.string.failed_calc_route))
    }

    /**
     * Opens the point picker dialog with the same request key the listener in onCreate waits on,
     * so its answer arrives there.
     */
    override fun showRoutePicker(routePoints: List<RoutePointParcelable>) {
        TmRoutePointPickerFragment.newInstance(
            "ROUTE_PICKER_REQUEST",
            routePoints
        ).show(parentFragmentManager, TmRoutePointPickerFragment::class.simpleName)
    }

    /**
     * The chosen point comes back through mapPointPickerLauncher.
     */
    override fun showMapPointPicker(mapPoint: MapPointParcelable) {
        MapPointPickerActivity.show(requireContext(), getString(R.string.route_to_point), mapPoint, mapPointPickerLauncher)
    }

    /**
     * Replaces all road-event markers. Every item must have a RoadEvent type with one of the
     * listed icons; otherwise error throws IllegalStateException. Unlike the route renderers, this
     * one leaves location following and balloons unchanged.
     */
    override fun renderRoadEvents(routeEvents: List<RoutePoint>) {
        roadEventsLayer?.clear()
        routeEvents.forEach {
            val drawableResId = when ((it.type as? RoutePointType.RoadEvent)?.typeIcon) {
                RoadEventTypeIcon.OTHER -> R.drawable.ic_road_sign_exclamation
                RoadEventTypeIcon.ACCIDENT -> R.drawable.ic_road_sign_accident
                RoadEventTypeIcon.NO_WAY -> R.drawable.ic_road_sign_stop
                RoadEventTypeIcon.ROAD_WORK -> R.drawable.ic_road_sign_work
                RoadEventTypeIcon.ROAD_ICE -> R.drawable.ic_road_sign_ice
                RoadEventTypeIcon.ROAD_DAMAGED -> R.drawable.ic_road_sign_road_damaged
                RoadEventTypeIcon.ROAD_DIFFICULT -> R.drawable.ic_road_sign_road_difficult
                RoadEventTypeIcon.DETOUR -> R.drawable.ic_road_sign_detour
                RoadEventTypeIcon.CONGESTION -> R.drawable.ic_road_sign_congestion
                RoadEventTypeIcon.LOW_VISIBILITY -> R.drawable.ic_road_sign_low_visibility
                RoadEventTypeIcon.FAULTY_TRAFFIC_LIGHT -> R.drawable.ic_road_sign_faulty_traffic_light
                else -> error("Only road events must use")
            }
            val bitmap = requireNotNull(ContextCompat.getDrawable(requireContext(), drawableResId))
            roadEventsLayer?.addMarker(it.latitude, it.longitude)?.apply {
                setIcon(bitmap)
                setUserData(it.id)
                setClickListener(roadEventClickListener)
                setLongClickListener(roadEventLongClickListener)
            }
        }
        with(binding.mapViewWrapper.mapView) {
            invalidateMap()
        }
    }

    /**
     * Opens the road-event dialog at the long-pressed coordinates.
     */
    override fun createRouteEvent(latitude: Double, longitude: Double) {
        RoadEventFragment.newInstance(latitude, longitude).show(parentFragmentManager, RoadEventFragment::class.simpleName)
    }

    override fun showRoadEvent(roadEventId: Long) {
        RoadEventViewerFragment.newInstance(roadEventId).show(parentFragmentManager, RoadEventViewerFragment::class.simpleName)
    }

    override fun showMessageNoRightsToCreateRoadEvent() {
        showMessage(getString(R.string.no_rights_to_create_road_event))
    }

    /**
     * Any Throwable from the map view's zoom is logged and not rethrown, so a failed camera move
     * does not escape the posted callback.
     */
    private fun zoomToBounds(northEast: LatLng, southWest: LatLng, zoomPercent: Double, animationDuration: Long) {
        try {
            binding.mapViewWrapper.mapView.zoomToBounds(northEast, southWest, zoomPercent, animationDuration)
        } catch (ex: Throwable) {
            LogUtils.error(ex)
        }
    }

    /**
     * Anchored to the draw-route button, so the snackbar appears above it.
     */
    private fun showMessage(message: String) {
        Snackbar.make(binding.root, message, BaseTransientBottomBar.LENGTH_SHORT).apply {
            anchorView = binding.buttonDrawRoute
        }.show()
    }

    /**
     * The lazy service is cast to the type chosen by the same API-level check, so the cast matches
     * what was created. Below API 31, the older vibrate call that takes only a duration is used.
     */
    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            with(systemVibrator as VibratorManager) {
                defaultVibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        } else {
            (systemVibrator as Vibrator).vibrate(VIBRATION_DURATION)
        }
    }
}

/*
 * Hosts the route point picker dialog and turns its fragment result into an activity result.
 * Callers start it through show, which packs the points into a nested Bundle inside the intent.
 * onCreate reads them back and opens RoutePointPickerFragment with ROUTE_POINT_PICKER_REQUEST as
 * its request key. When the fragment answers, the activity returns RESULT_OK with the chosen
 * point, or RESULT_CANCELED, and then finishes.
 */
package ru.zenrenix.www.map.routepointpicker.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.map.databinding.ActivityRoutePointPickerBinding

@AndroidEntryPoint
class RoutePointPickerActivity : Hilt_RoutePointPickerActivity(),
    RoutePointPickerActivityView {

    companion object {
        const val ROUTE_POINT_PICKER_REQUEST = "ROUTE_POINT_PICKER_REQUEST"
        const val ARGUMENT_ROUTE_POINTS = "ARGUMENT_ROUTE_POINTS"

        fun show(context: Context, routePoints: List<RoutePointParcelable>, launcher: ActivityResultLauncher<Intent>) {
            val routePointsBundle = Bundle().apply {
                // The class loader is set so the nested bundle can unmarshal RoutePointParcelable
                // objects.
                classLoader = RoutePointParcelable::class.java.classLoader
                putParcelableArrayList(ARGUMENT_ROUTE_POINTS, routePoints as ArrayList<RoutePointParcelable>)
            }

            val intent = Intent(context, RoutePointPickerActivity::class.java).apply {
                // The list travels inside its own Bundle under the key ARGUMENT_ROUTE_POINTS plus
                // "bundle", and argumentRoutePoints reads that same key.
                putExtra(ARGUMENT_ROUTE_POINTS + "bundle", routePointsBundle)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }

            launcher.launch(intent)
        }
    }

    /**
     * Read lazily on first use in onCreate. It throws IllegalArgumentException if the nested
     * bundle or the list inside it is absent.
     */
    private val argumentRoutePoints by unsafeLazy {
        intent.extras?.getBundle(ARGUMENT_ROUTE_POINTS + "bundle")?.let { routePointsBundle ->
            routePointsBundle.classLoader = RoutePointParcelable::class.java.classLoader
            routePointsBundle.getParcelableArrayList<RoutePointParcelable>(ARGUMENT_ROUTE_POINTS)
        } ?: throw IllegalArgumentException("RoutePointPickerActivity argument exception")
    }

    override fun inflateBinding(): ActivityRoutePointPickerBinding {
        return ActivityRoutePointPickerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the dialog itself, so it is created only
        // on a fresh start to avoid showing two dialogs.
        if (savedInstanceState == null) {
            RoutePointPickerFragment.newInstance(
                requestKey = ROUTE_POINT_PICKER_REQUEST,
                routePoints = argumentRoutePoints
            ).show(supportFragmentManager, RoutePointPickerFragment::class.simpleName)
        }

        // Registered on every onCreate, tied to this activity's lifecycle. The
        // "RESULT_ROUTE_POINT" key must match the one the fragment writes.
        supportFragmentManager.setFragmentResultListener(ROUTE_POINT_PICKER_REQUEST, this) { _, bundle ->
            val routePointParcelable = bundle.getParcelable<RoutePointParcelable?>("RESULT_ROUTE_POINT")
            // The fragment's onCancel sends an empty bundle, which lands here as null and becomes
            // RESULT_CANCELED.
            if (routePointParcelable != null) {
                setResult(RESULT_OK, Intent().putExtra("RESULT_ROUTE_POINT", routePointParcelable))
            } else {
                setResult(RESULT_CANCELED)
            }

            // Both outcomes finish the activity, so it never outlives the dialog.
            finish()
        }
    }
}

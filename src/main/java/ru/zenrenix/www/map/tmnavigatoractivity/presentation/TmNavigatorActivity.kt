/*
 * Opens the navigator screen with a list of route points and a draw-route flag passed as intent
 * extras, hosts a TmNavigatorFragment built from that flag, and hands the points to it as a
 * fragment result. The points are sent on creation and again on each new intent. A running
 * instance that receives a new intent therefore gets fresh points without its fragment being
 * replaced.
 */
package ru.zenrenix.www.map.tmnavigatoractivity.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.map.databinding.ActivityTmNavigatorBinding
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.tmnavigator.presentation.TmNavigatorFragment

@AndroidEntryPoint
class TmNavigatorActivity :
    Hilt_TmNavigatorActivity(),
    TmNavigatorActivityView {

    /**
     * Evaluated once, on first use in onCreate. It throws only when the intent has no extras at
     * all, because getBoolean returns false for a missing key.
     */
    private val isDrawRoute: Boolean by unsafeLazy {
        intent.extras?.getBoolean(ARGUMENT_IS_DRAW_ROUTE)
            ?: throw IllegalArgumentException("TmNavigatorActivity: argumentIsDrawRoute unspecified")
    }

    override fun inflateBinding(): ActivityTmNavigatorBinding =
        ActivityTmNavigatorBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing fragment, so showing a new
        // one here would replace it and drop its state.
        if (savedInstanceState == null) {
            TmNavigatorFragment.newInstance(isDrawRoute).also { showFragment(it) }
        }

        // Runs on every creation, recreation included, so the same points from the intent are
        // posted again.
        setRoutePoints()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so setRoutePoints reads the new extras rather than those of
        // the intent that started the activity.
        setIntent(intent)

        setRoutePoints()
    }

    private fun setRoutePoints() {
        // Nothing is sent when the extra is absent. The fragment manager keeps only the latest
        // result for the ROUTE_POINTS_REQUEST key until a listener for that key takes it.
        intent.extras?.getParcelableArrayList<RoutePointParcelable>(ARGUMENT_ROUTE_POINTS)?.let { routePoints ->
            supportFragmentManager.setFragmentResult(
                "ROUTE_POINTS_REQUEST",
                Bundle().apply { putParcelableArrayList(ARGUMENT_ROUTE_POINTS, routePoints) }
            )
        }
    }

    private fun showFragment(fragment: Fragment, isAddToBackStack: Boolean = false) {
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment)

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }

        fragmentTransaction.commit()
    }

    companion object {

        const val ARGUMENT_ROUTE_POINTS = "ARGUMENT_ROUTE_POINTS"
        const val ARGUMENT_IS_DRAW_ROUTE = "ARGUMENT_IS_DRAW_ROUTE"

        fun show(
            context: Context,
            routePoints: List<RoutePointParcelable>,
            isDrawRoute: Boolean
        ) {
            val intent = Intent(context, TmNavigatorActivity::class.java).apply {
                // Copied into an ArrayList because this extra API takes that type. Readers must
                // use the matching ArrayList getter under the same key.
                putParcelableArrayListExtra(ARGUMENT_ROUTE_POINTS, ArrayList(routePoints))
                putExtra(ARGUMENT_IS_DRAW_ROUTE, isDrawRoute)
                setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            context.startActivity(intent)
        }
    }
}

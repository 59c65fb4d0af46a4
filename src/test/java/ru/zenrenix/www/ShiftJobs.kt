/*
 * Test helpers for shift tests. openMain restarts the network link and sign-in, creates the
 * service, waits for a parking list and opens MainActivity; close tears that screen down; click
 * finds a view by its text, scrolls it onto the screen and clicks it. Unlike OrderJobs, openMain
 * builds a new service on every call and opens no shift.
 */
package ru.zenrenix.www

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.zenrenix.www.service.TMService
import ru.zenrenix.www.ui.MainActivity

/** The app as a signed-in driver has it: the service running and the main screen open (shift jobs' tests). */
object ShiftJobs {

    /**
     * A getter, so each use asks ApplicationProvider again rather than holding one context across
     * tests.
     */
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun openMain(): MainActivity {
        // as at a fresh start of the app: a new link and sign-in, so the server sends the driver's data again
        ru.zenrenix.www.Network.Network.getInstance().stop()
        ru.zenrenix.www.Network.Network.getInstance().resetAuth()
        // the service the app starts first (it loads the storages), then the sign-in; the main screen binds the service
        StandIns.pointAppAtDispatch(context)
        val service = Robolectric.buildService(TMService::class.java).create().get()
        // Registers the new service's binder so MainActivity's bind receives this service.
        shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(
            ComponentName(context, TMService::class.java), service.onBind(Intent(context, TMService::class.java)))
        StandIns.login(context)
        // Only the parking list is awaited; nothing here waits for a shift.
        StandIns.waitFor { Core.getParkingList().isNotEmpty() }
        // The controller is stored in main so that close can end it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
    }

    private var main: ActivityController<MainActivity>? = null

    /** Closes the main screen within its test (its receivers belong to that test's application). */
    fun close() {
        main?.pause()?.stop()?.destroy()
        main = null
    }

    /** Waits for a shown view with this text and clicks it (or its clickable row) on the screen. */
    fun click(activity: Activity, text: String) {
        val found = ArrayList<View>()
        var view: View? = null
        // as the driver reaches it: scrolled to, it lies on the screen
        runCatching { StandIns.waitFor {
            // Cleared on each poll because findViewsWithText appends to the list.
            found.clear()
            activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            // Like OrderJobs.click, climbs from the first shown match to the nearest ancestor with
            // a click listener.
            view = found.firstOrNull { it.isShown }?.let { var v: View = it; while (!v.hasOnClickListeners()) v = v.parent as View; v }
            // Asks the parents to scroll the view into sight immediately, then accepts it only
            // when some part of it is visible on the screen.
            view?.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true); it.getGlobalVisibleRect(Rect()) } == true
        } }.onFailure { throw IllegalStateException("\"$text\" is not on the screen", it) }
        // Not null here, since the wait ends only when a visible view was found.
        view!!.performClick()
    }
}

/*
 * Test helpers for order-flow tests. They bring the app to a signed-in driver on shift with the
 * main screen open, then find, click and move orders through their states. openMain must run
 * before the other helpers, and close after each test, because the MainActivity controller is kept
 * in a field between the two calls. Every lookup polls through StandIns.waitFor, which idles the
 * main looper, so UI posts and network replies land while waiting.
 */
package ru.zenrenix.www

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Storage.Shift.ShiftManager
import ru.zenrenix.www.service.TMService
import ru.zenrenix.www.splash.presentation.StartActivity
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.ui.MainActivity

/** The app started as a signed-in driver has it: service, shift, splash, main screen (orders' job tests). */
object OrderJobs {

    fun openMain(): MainActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The service first, as the app starts it (the taximeter exists when the server's settings come); it answers the main screen's bind
        StandIns.pointAppAtDispatch(context)
        // Builds the service only when Core has none, so later openMain calls reuse the service
        // Core already holds.
        if (Core.getTMService() == null) Robolectric.buildService(TMService::class.java).create()
        // Robolectric runs no real bind; registering this binder under the service's component is
        // what the main screen's bindService receives.
        shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(
            ComponentName(context, TMService::class.java), Core.getTMService().onBind(Intent()))
        StandIns.login(context)
        // Opens a shift only when not on one; the wait below needs both a shift and a non-empty
        // parking list before any screen is built.
        if (!ShiftManager.getOnShift()) Network.getInstance().startOrSelectShift()
        StandIns.waitFor { ShiftManager.getOnShift() && Core.getParkingList().isNotEmpty() }
        // The splash holds the start activity the main one needs; the main one opens as Core.showMainActivity opens it
        if (Core.getStartActivity() == null) Robolectric.buildActivity(StartActivity::class.java).setup()
        // Kept in main so that close can pause, stop and destroy it later.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main!!.get()
    }

    private var main: ActivityController<MainActivity>? = null

    /** Closes the main screen of the test (after each test), so no later test meets it. */
    fun close() {
        // The safe calls make close do nothing when openMain never ran.
        main?.pause()?.stop()?.destroy()
        main = null
        // An order the test left is dropped as the app drops a lost one
        Orders.getCurrentOrder()?.let { Core.processLostOrder("", it.id, false, 0) }
    }

    /** The shown text views (buttons too) under the view. */
    fun texts(v: View, out: MutableList<TextView> = ArrayList()): MutableList<TextView> {
        // Only shown views count, so text in hidden or gone subtrees is skipped.
        if (v is TextView && v.isShown) out.add(v)
        // Depth-first in child order, which fixes which match find returns first.
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** Waits for a shown text view holding this text (or being it, trimmed, when exact) in the activity and returns it. */
    fun find(activity: android.app.Activity, text: String, exact: Boolean = false): TextView {
        var found: TextView? = null
        // waitFor's timeout is turned into an AssertionError listing every shown text, so a
        // failure tells what the screen held instead.
        runCatching { StandIns.waitFor {
            found = texts(activity.window.decorView).firstOrNull {
                // Exact mode compares the trimmed text for equality; otherwise any substring match
                // counts, and the first in tree order wins.
                if (exact) it.text.toString().trim() == text else it.text.toString().contains(text)
            }
            found != null
        } }.onFailure { throw AssertionError("no \"$text\" in " + texts(activity.window.decorView).map { it.text }, it) }
        // Not null here, since waitFor returns only once found is set.
        return found!!
    }

    /** Clicks the view or, when it has no click listener, the nearest parent that has one (a list row). */
    fun click(view: View) {
        var v: View = view
        // Precondition: the view or one of its ancestors must have a click listener, or the climb
        // reaches the root and the cast fails.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Takes the Railway station order shown by the text, arriving in 5 min (or the minutes given); waits until it is accepted. */
    fun takeOrder(activity: MainActivity, text: String, orderId: Int, minutes: Byte = 5) {
        // Opens the parking shown as Railway station, then waits for the order's text before
        // taking it.
        find(activity, "Railway station").performClick()
        find(activity, text)
        // Takes the order through Orders.getOrder with the arrival minutes, looked up by id in
        // parking list 1; the !! throws when that id is not in the list.
        Orders.getOrder(activity, minutes, Orders.getParkingOrderList(1).getByID(orderId)!!)
        // Acceptance arrives asynchronously, so the wait ends only when the taximeter data reports
        // it.
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Accepted }
    }

    /** Takes the Railway station order shown by the text, drives it at place and inside, and calculates it: the bill shows. */
    fun driveToTheBill(activity: MainActivity, text: String, orderId: Int) {
        takeOrder(activity, text, orderId)
        // Each state button is pressed only after the previous state is reached, since the next
        // button is waited for as shown.
        view<View>(activity, R.id.atPlaceButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        view<View>(activity, R.id.insideButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }
        // Calculation takes a long click; the method returns without waiting for the bill to
        // appear.
        view<View>(activity, R.id.btnCalc).performLongClick()
    }

    /** Waits for the shown view with this id in the activity. */
    fun <T : View> view(activity: android.app.Activity, id: Int): T {
        // Polls until the view exists and is shown; the second lookup returns it cast to T.
        StandIns.waitFor { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById(id)
    }
}

/*
 * Holds the steps shared by the messages tests. startServiceAndSignIn prepares a fresh local
 * dispatch endpoint, an empty database and login data, creates TMService, and polls until
 * authentication reports 0. Tests then open screens from host or a real activity and build
 * whatever was started with launched. They read list contents with items and press rows or buttons
 * with click and tap. Every tap first advances the main looper by one second, so consecutive taps
 * reach the app's throttled listeners a second apart.
 */
package ru.zenrenix.www.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.preference.PreferenceManager
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.service.TMService

/** Shared steps of the messages tests: the app's service with its controllers, signed in to the dispatch stand-in. */
object MessagesTestKit {

    /**
     * On a dispatch stand-in of its own (fresh state) with an empty app database, starts TMService as Core.startService does (its controllers listen before the network starts),
     * then signs in; a link left by an earlier test is dropped so this test's app graph gets the login data.
     * The stand-in reads its own data file when given.
     */
    fun startServiceAndSignIn(context: Context, data: File? = null): ServiceController<TMService> {
        val network = Network.getInstance()
        // A link still up from an earlier test is dropped with its auth state. The next
        // checkConnect then signs in to the new port instead of reusing the old one.
        if (network.isConnectionServer) {
            network.resetAuth()
            network.disconnect()
        }
        // commit writes synchronously, so address and port are stored before the service is
        // created below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("address", "127.0.0.1").putString("port", StandIns.freshDispatch(data).toString()).commit()
        // The app's database outlives the test's application in this JVM: start from an empty one
        Executors.newSingleThreadExecutor().submit { AppDatabase.getInstance(context, AppPreferenceImpl(context)).clearAllTables() }.get()
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        Preferences.connect()
        network.setNeedAuth(true)
        // create() only, without start, matches the order described above: the controllers are set
        // up before the network starts.
        val service = Robolectric.buildService(TMService::class.java).create()
        // Each poll reconnects while no link exists. The loop ends only once resultAuthSubject
        // holds 0, and StandIns.waitFor decides how long that may take.
        StandIns.waitFor {
            if (!network.isConnectionServer) network.checkConnect()
            network.resultAuthSubject.value == 0
        }
        return service
    }

    /** A bare activity to start the screens from, as the app's own screens do. */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Builds the activity that the last startActivity of [from] asked for, as the system would. */
    fun <T : Activity> launched(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        // check fails with the component that was actually started when it is not the expected
        // screen.
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        // The very intent from startActivity is used, so its extras reach the built activity as
        // they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The items a list screen shows now. */
    fun items(list: RecyclerView): List<Any> = (list.adapter as ListAdapter<*, *>).currentList

    /** Taps the row of the first item that matches (or the view [viewId] in it), as the user would. */
    fun click(list: RecyclerView, viewId: Int = View.NO_ID, match: (Any) -> Boolean) {
        // Only the first matching item is used; later duplicates are ignored.
        val position = items(list).indexOfFirst(match)
        check(position >= 0) { "no such item in ${items(list)}" }
        // Measured and laid out at 1080 by 4000 pixels, so every row that fits in that height gets
        // a bound view holder. The item must fall within those 4000 pixels for the holder lookup
        // below to find it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        tap(if (viewId == View.NO_ID) row else row.findViewById(viewId))
    }

    /** A click a second after the last one (the app's throttled listeners drop faster ones). */
    fun tap(view: View) {
        // idleMainLooper advances the clock by one second and runs every task that falls due in
        // that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // performClick returns false when the view has no click listener, and check turns that
        // into a failure naming the view.
        check(view.performClick()) { "nothing listens to $view" }
    }
}

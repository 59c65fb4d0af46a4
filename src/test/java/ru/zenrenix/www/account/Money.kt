/*
 * Helpers that take the money tests through AccountActivity the way the app reaches it. They sign
 * in to the dispatch server that StandIns points the app at, build the activity, wait for
 * fragments and rows, click past the throttle, answer dialogs and query the payments server over
 * HTTP. Every wait goes through StandIns.waitFor, which polls until its condition holds, and the
 * finders lay the RecyclerView out first so its rows exist. signIn must run before the activity is
 * built, which is the order openAccountActivityController keeps.
 */
package ru.zenrenix.www.account

import android.content.Context
import android.view.View
import android.widget.Spinner
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.core.presentation.toolbar.ToolbarSpinnerItem
import androidx.fragment.app.FragmentActivity

/** The money screens as the app opens them: signed in to the dispatch stand-in, AccountActivity from the menu. */
internal object Money {

    /**
     * Signs in, builds and sets up AccountActivity, and returns the activity itself.
     */
    fun openAccountActivity(): FragmentActivity = openAccountActivityController().get()

    /** AccountActivity is internal to the app's module: it is reached by name, as the manifest names it. */
    @Suppress("UNCHECKED_CAST")
    fun openAccountActivityController(): ActivityController<FragmentActivity> {
        signIn(ApplicationProvider.getApplicationContext())
        val type = Class.forName("ru.zenrenix.www.account.accountactivity.presentation.AccountActivity") as Class<FragmentActivity>
        return Robolectric.buildActivity(type).setup()
    }

    /**
     * StandIns.login, with the link a test before left (to its own app's graph) dropped first, and the
     * worker started as the service starts it, with the sub-networks of this test's app.
     */
    fun signIn(context: Context) {
        val network = Network.getInstance()
        // Stopping and resetting first keeps the link and auth of an earlier test from carrying
        // over.
        network.stop()
        network.resetAuth()
        StandIns.pointAppAtDispatch(context)
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        Preferences.connect()
        // Auth is requested before the start, and the wait ends once the auth result is 0.
        network.setNeedAuth(true)
        network.start(context)
        StandIns.waitFor { network.resultAuthSubject.value == 0 }
    }

    /** The main account's sum in the balance screen's spinner, once the accounts are there. */
    fun FragmentActivity.mainBalance(): Float {
        val spinner = await<BalanceFragment>().requireView().findViewById<Spinner>(R.id.spinner)
        StandIns.waitFor { (spinner.adapter?.count ?: 0) > 0 }
        // The subtitle reads like 200.00 RUB, so the text before the first space, 200.00, is the
        // sum.
        return (spinner.adapter.getItem(0) as ToolbarSpinnerItem).subtitle.substringBefore(' ').toFloat()
    }

    /** Whether a view of the activity shows the text (a snackbar's, say). */
    fun FragmentActivity.shows(text: String): Boolean = window.decorView.find(text) != null

    /** The fragment now shown in the activity's container, once it is of type T. */
    inline fun <reified T : Fragment> FragmentActivity.await(): T {
        // Polls the container until its fragment is a T, so the cast that follows cannot fail.
        StandIns.waitFor { current() is T }
        return current() as T
    }

    /** The same for a fragment class internal to the app's module, by its simple name. */
    fun FragmentActivity.await(name: String): Fragment {
        StandIns.waitFor { current()?.javaClass?.simpleName == name }
        return current()!!
    }

    fun FragmentActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /** Clicks the text of a RecyclerView's row (or the nearest parent that takes clicks), once it is there. */
    fun RecyclerView.clickRow(text: String) {
        StandIns.waitFor { find(text) != null }
        var view: View = find(text)!!
        // Climbs from the matched text to the first parent that has a click listener, stopping at
        // the RecyclerView itself.
        while (!view.hasOnClickListeners() && view !== this) view = view.parent as View
        click(view)
    }

    /** The row of a RecyclerView that shows the text, once it is there. */
    fun RecyclerView.row(text: String): View {
        StandIns.waitFor { find(text) != null }
        // Returns the direct child, the row, whose views hold the text.
        return (0 until childCount).map(::getChildAt).first { it.find(text) != null }
    }

    private fun RecyclerView.find(text: String): View? {
        // A measure and a layout at a fixed 1080 by 1920 make the RecyclerView bind its rows,
        // which the search then walks.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map(::getChildAt).firstNotNullOfOrNull { it.find(text) }
    }

    /**
     * Searches depth-first: a TextView matches only on its exact text, and a ViewGroup returns the
     * first match found among its children.
     */
    private fun View.find(text: String): View? = when (this) {
        is TextView -> takeIf { this.text.toString() == text }
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** A click past the app's throttle interval (the clock of the paused main looper moves on first). */
    fun click(view: View) {
        // Two seconds of idling on the main looper move its clock past the throttle before the
        // click, and the idle afterwards runs whatever the click posted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Presses the positive button of the dialog fragment of type T now shown in the activity, after filling its field with the value. */
    inline fun <reified T : DialogFragment> FragmentActivity.answerDialog(value: String? = null) {
        StandIns.waitFor { supportFragmentManager.fragments.any { it is T && it.dialog != null } }
        // Exactly one dialog fragment of type T is expected; single throws otherwise.
        val dialog = supportFragmentManager.fragments.filterIsInstance<T>().single().dialog as AlertDialog
        value?.let { dialog.findViewById<EditText>(R.id.edit_text_dialog_value)!!.setText(it) }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    /** A call to the payment gateway stand-in; returns the body. */
    fun gate(method: String, path: String): String {
        // The port comes from StandIns.payments, and the access token is crew-101, the token the
        // dispatch server sends as the pay id.
        val connection = URL("http://127.0.0.1:${StandIns.payments()}$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Access-Token", "crew-101")
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** The id of the payment that the action makes the gate create (the stand-in lists them under /test/payments). */
    fun newPayment(action: () -> Unit): String {
        // Collects every quoted payment-<digits> id from the listing into a set.
        val ids = { Regex("\"(payment-\\d+)\"").findAll(gate("GET", "/test/payments")).map { it.groupValues[1] }.toSet() }
        val before = ids()
        action()
        StandIns.waitFor { (ids() - before).isNotEmpty() }
        // Keeps the ids that are new since the action; exactly one is expected.
        return (ids() - before).single()
    }
}

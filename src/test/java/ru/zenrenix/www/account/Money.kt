package ru.zenrenix.www.account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import ru.zenrenix.www.StandIns
import androidx.fragment.app.FragmentActivity

/** The money screens as the app opens them: signed in to the dispatch stand-in, AccountActivity from the menu. */
internal object Money {

    /** AccountActivity is internal to the app's module: it is reached by name, as the manifest names it. */
    @Suppress("UNCHECKED_CAST")
    fun openAccountActivity(): FragmentActivity {
        StandIns.login(ApplicationProvider.getApplicationContext())
        val type = Class.forName("ru.zenrenix.www.account.accountactivity.presentation.AccountActivity") as Class<FragmentActivity>
        return Robolectric.buildActivity(type).setup().get()
    }

    /** The fragment now shown in the activity's container, once it is of type T. */
    inline fun <reified T : Fragment> FragmentActivity.await(): T {
        StandIns.waitFor { current() is T }
        return current() as T
    }

    fun FragmentActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /** Clicks the row of a RecyclerView that shows the text, once it is there. */
    fun RecyclerView.clickRow(text: String) {
        StandIns.waitFor { row(text) != null }
        row(text)!!.performClick()
    }

    private fun RecyclerView.row(text: String): View? {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map(::getChildAt).firstOrNull { it.texts().any { t -> t == text } }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}

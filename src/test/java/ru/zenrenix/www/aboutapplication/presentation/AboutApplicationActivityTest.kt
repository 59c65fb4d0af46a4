/*
 * Opens More and then About from the main screen, and builds the About activity from the intent
 * the menu sent. It checks the version text and what a tap on the pay id copies.
 */
package ru.zenrenix.www.aboutapplication.presentation

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class AboutApplicationActivityTest {

    /**
     * Closes what ShiftJobs.openMain opened, after each test.
     */
    @After
    fun close() = ShiftJobs.close()

    // More → About shows the version and the driver's pay id; a tap on the id copies it with the version
    @Test
    fun driverReadsAboutTheApp() {
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.menu_about_app))
        // Robolectric records the intent of a started activity without opening it, so the test
        // builds the activity from that intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AboutApplicationActivity::class.java.name, intent.component?.className)
        val about = Robolectric.buildActivity(AboutApplicationActivity::class.java, intent).setup().get()
        val version = about.getString(R.string.app_version_text, about.getString(R.string.app_version))
        assertEquals(version, about.findViewById<TextView>(R.id.text_version).text.toString())
        val payId = about.findViewById<TextView>(R.id.text_driver_pay_id)
        // The pay id only shows once it has arrived, so the click waits for it.
        StandIns.waitFor { payId.visibility == View.VISIBLE }
        payId.performClick()
        val clipboard = about.getSystemService(ClipboardManager::class.java)
        // The copy can land after the click, so the test waits for a clip.
        StandIns.waitFor { clipboard.primaryClip != null }
        // the id is the pay gate's token the dispatcher sent (dispatch-data.txt, "money" line)
        assertEquals(about.getString(R.string.app_version) + " : crew-101", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

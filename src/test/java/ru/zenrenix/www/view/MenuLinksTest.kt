/*
 * Robolectric tests that rows of the More menu start the right screens. The helper more opens the
 * main screen through ShiftJobs, opens More, taps the row whose text is the given title and takes
 * the next activity start recorded on the application's shadow. Each test then checks that intent,
 * and ShiftJobs.close runs after every test.
 */
package ru.zenrenix.www.view

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.ui.FeedbackActivity

@RunWith(RobolectricTestRunner::class)
class MenuLinksTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun close() = ShiftJobs.close()

    /** Taps the More menu's row with this title and returns the activity start it asked for. */
    private fun more(title: Int): Intent {
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(title))
        // nextStartedActivity gives null when nothing was started, and returning that as the
        // non-null Intent throws, so a row that starts nothing fails here.
        return shadowOf(app).nextStartedActivity
    }

    // More → Instruction opens the instruction's https address in the browser
    @Test
    fun driverOpensTheInstruction() {
        val intent = more(R.string.menu_instruction)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https", intent.data?.scheme)
        assertEquals(app.getString(R.string.insctruction_url), intent.data.toString())
    }

    // More → Feedback opens the feedback screen with the service's message
    @Test
    fun driverOpensTheFeedback() {
        val intent = more(R.string.menu_feedback)
        assertEquals(FeedbackActivity::class.java.name, intent.component?.className)
        // Built from the menu's own intent, so the screen sees whatever extras the app put into
        // it.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.feedback_message), feedback.findViewById<TextView>(R.id.tv_message).text.toString())
    }
}

package ru.zenrenix.www.ui

import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class StopWorkingJobTest {

    @After
    fun close() = OrderJobs.close()

    // J15: the dispatcher changes the working driver's password: the app stops working, clears the password and opens
    // the auth screen, where the new password signs in again. (Each test class has its own dispatch stand-in: own JVM.)
    @Test
    fun passwordChangedAtTheServerOpensTheAuthScreen() {
        val app = shadowOf(OrderJobs.openMain().application)
        while (app.nextStartedActivity != null) Unit // the screens opened so far
        val password = "newsecret".toByteArray()
        Socket("127.0.0.1", StandIns.dispatch()).use {
            it.getOutputStream().write(ByteBuffer.allocate(11 + password.size).order(ByteOrder.LITTLE_ENDIAN)
                .put(0x2B).putShort(MessageIds.TEST_CHANGE_PASSWORD).putInt(4 + password.size).putInt(password.size).put(password).array())
        }
        StandIns.waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(AuthMainActivity::class.java.name, intent.component?.className)
        assertEquals(0, Preferences.getPasswordHash())
        assertFalse(Network.getInstance().isConnectionServer)

        val auth = Robolectric.buildActivity(AuthMainActivity::class.java, intent).setup()
        val activity = auth.get()
        StandIns.waitFor { activity.findViewById<View>(R.id.layout_login)?.visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.edit_login).setText("101")
        activity.findViewById<EditText>(R.id.edit_password).setText("newsecret")
        activity.findViewById<View>(R.id.button_enter).performClick()
        StandIns.waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        auth.pause().stop().destroy()
    }
}

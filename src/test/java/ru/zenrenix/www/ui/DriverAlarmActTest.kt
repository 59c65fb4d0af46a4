package ru.zenrenix.www.ui

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class DriverAlarmActTest {

    @After
    fun close() = ShiftJobs.close()

    // another driver on line raises an alarm; the main screen shows it with the driver and crew.
    // A second alarm while that screen is open shows there in place of the first
    @Test
    fun anotherDriversAlarmIsShown() {
        val main = ShiftJobs.openMain()
        alarmFrom(main, "101", "secret")
        val controller = Robolectric.buildActivity(DriverAlarmAct::class.java, shadowOf(main).nextStartedActivity).setup()
        val text = controller.get().findViewById<TextView>(R.id.tv_message_text).text.toString()
        assertTrue(text, text.contains("Ivan Petrov") && text.contains("101"))

        alarmFrom(main, "1001", "welcome")
        controller.newIntent(shadowOf(main).nextStartedActivity)
        val second = controller.get().findViewById<TextView>(R.id.tv_message_text).text.toString()
        assertTrue(second, second.contains("1001"))
    }

    // the other driver's client: sign in (the legacy password hash), then the alarm
    private fun alarmFrom(main: MainActivity, id: String, password: String) {
        Socket("127.0.0.1", StandIns.dispatch()).use { other ->
            val login = id.toByteArray()
            other.getOutputStream().write(frame(MessageIds.REQ_AUTH, ByteBuffer.allocate(1 + 4 + login.size + 12)
                .order(ByteOrder.LITTLE_ENDIAN).put(0).putInt(login.size).put(login).putInt(password.hashCode()).putInt(0).putInt(0).array()))
            other.getOutputStream().write(frame(MessageIds.REQ_ALARM, ByteArray(0)))
            StandIns.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == DriverAlarmAct::class.java.name }
        }
    }

    private fun frame(id: Short, body: ByteArray): ByteArray =
        ByteBuffer.allocate(7 + body.size).order(ByteOrder.LITTLE_ENDIAN).put(0x2B).putShort(id).putInt(body.size).put(body).array()
}

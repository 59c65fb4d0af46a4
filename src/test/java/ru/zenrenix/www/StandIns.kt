/*
 * Starts and reaches the local server processes the tests talk to, and drives the app through the
 * sign-in and first-start flows. Each named server is launched through stubs/<name>/run.sh with
 * its port as the argument, logs under target, and is remembered in started, so it runs once per
 * JVM; a shutdown hook stops it. waitFor is the shared polling loop: it idles the main looper
 * between checks, so whatever the app posts to the main thread runs while a test waits. newProcess
 * clears static state by reflection, so a later test starts like a new app process.
 */
package ru.zenrenix.www

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.auth.AuthQuestFragment
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.splash.presentation.StartActivity
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Starts the servers' stand-ins of stubs/ with their run.sh (as the README does) on 127.0.0.1, once per test JVM. */
object StandIns {

    /**
     * Server name to port, read and written only inside the synchronized start. dispatch picks a
     * free port on every call, but only the first is used, because start returns the stored port
     * for a known name.
     */
    private val started = HashMap<String, Int>()

    /** The dispatch stand-in on a free port; returns the port. */
    fun dispatch(): Int = start("dispatch", freePort())

    /** The payment gateway stand-in on the port of R.string.pay_gate_url. */
    fun payments(): Int = start("payments", 8081)

    /** The candidate server stand-in on the port of R.string.tm_service_http_port (its address is the dispatch address). */
    fun candidate(): Int = start("candidate", 8080)

    /** Points the app's connection settings (Preferences "address"/"port") at the dispatch stand-in. */
    fun pointAppAtDispatch(context: Context) {
        // commit writes synchronously, so the address is stored before the caller connects.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("address", "127.0.0.1").putString("port", dispatch().toString()).commit()
    }

    /** Signs in as the stand-in's driver 101 through the app's Preferences and Network, as the login screen does; waits for success. */
    fun login(context: Context) {
        pointAppAtDispatch(context)
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        Preferences.connect()
        Network.getInstance().setNeedAuth(true)
        Network.getInstance().start()
        // Blocks until the result subject holds 0; any other outcome runs into waitFor's 30 s
        // timeout.
        waitFor { Network.getInstance().resultAuthSubject.value == 0 }
    }

    /**
     * A first start from the launcher (never signed in, the permissions given): the splash opens the auth screen, which
     * is returned, built from the splash's intent.
     */
    fun firstStartFromTheLauncher(): ActivityController<AuthMainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        candidate()
        pointAppAtDispatch(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Each poll runs the main looper for 200 ms of its clock and only peeks at whether the
        // splash started an activity; the next line then takes that intent.
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); shadowOf(splash).peekNextStartedActivity() != null }
        val started = shadowOf(splash).nextStartedActivity
        // Fails with the intent in the message when the splash opened anything other than the auth
        // screen.
        check(started.component?.className == AuthMainActivity::class.java.name) { "the splash opened $started" }
        // Built from the splash's own intent, so its extras reach the auth screen.
        return Robolectric.buildActivity(AuthMainActivity::class.java, started).setup()
    }

    /** On the quest a first start of the auth screen opens (sign in or register) the driver chooses to sign in. */
    fun chooseSignInOnQuest(activity: FragmentActivity) {
        waitFor {
            // The quest fragment sits in the child manager of the primary navigation fragment; the
            // button is awaited too, because it is looked up by id right after.
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment is AuthQuestFragment &&
                activity.findViewById<View>(R.id.button_enter) != null
        }
        activity.findViewById<View>(R.id.button_enter).performClick()
    }

    /** Signs in on the auth screen's login sheet as the driver does (login, password, Enter); waits until the screen closes. */
    fun signInOnLoginSheet(activity: Activity, login: String, password: String) {
        waitFor { activity.findViewById<View>(R.id.layout_login)?.visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.edit_login).setText(login)
        activity.findViewById<EditText>(R.id.edit_password).setText(password)
        activity.findViewById<View>(R.id.button_enter).performClick()
        // isFinishing turns true once the auth screen finishes itself.
        waitFor { activity.isFinishing }
    }

    /** The dispatcher's side in a test: one message to the dispatch stand-in, framed as the app frames its own (Int and String fields). */
    fun tellDispatch(id: Short, vararg fields: Any) {
        // Each String becomes a 4-byte little-endian length followed by its bytes in the platform
        // default charset; any other field is cast to Int and takes 4 bytes. Example: fields (7,
        // "ab") give buffers of 4 and 6 bytes.
        val body = fields.map { if (it is String) it.toByteArray().let { s -> le(4 + s.size).putInt(s.size).put(s) } else le(4).putInt(it as Int) }
        // capacity is each buffer's full size, since every buffer is allocated exactly; for (7,
        // "ab") that is 10.
        val size = body.sumOf { it.capacity() }
        // One frame per connection: the header byte 0x2B, the Short id and the Int body size, then
        // the bodies in order; for size 10 that is 17 bytes. The socket closes right after
        // writing.
        Socket("127.0.0.1", dispatch()).use { socket ->
            socket.getOutputStream().write(le(7 + size).put(0x2B).putShort(id).putInt(size).apply { body.forEach { put(it.array()) } }.array())
        }
    }

    /**
     * ByteBuffer defaults to big-endian; switching the order matches the little-endian layout
     * OutMessage writes.
     */
    private fun le(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    /** Runs the main looper until the condition holds (30 s at most). */
    fun waitFor(condition: () -> Boolean) {
        // The condition runs on the test thread; each failed check is followed by one looper idle
        // and a 50 ms sleep, which also gives background threads time.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Synchronized, so concurrent calls for the same name launch it only once and never race on
     * started.
     */
    @Synchronized
    private fun start(name: String, port: Int): Int {
        // A known name returns its stored port at once.
        started[name]?.let { return it }
        val process = ProcessBuilder("sh", File("stubs/$name/run.sh").absolutePath, port.toString())
            .redirectErrorStream(true)
            .redirectOutput(File("target/stand-in-$name.log"))
            .start()
        // The hook stops the process when the JVM exits; nothing else in this object stops it.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                // Readiness is a successful TCP connect; refused connects retry every 200 ms while
                // the process lives, for up to 60 s.
                Socket("127.0.0.1", port).close()
                break
            } catch (e: Exception) {
                // The log path in the message points to the output of the script.
                check(process.isAlive && System.currentTimeMillis() < deadline) { "$name stand-in did not start: target/stand-in-$name.log" }
                Thread.sleep(200)
            }
        }
        // Recorded only once the port answers, so a failed start is tried again on the next call.
        started[name] = port
        return port
    }

    /**
     * Binds port 0 to get a port the OS reports free, and closes the socket before returning the
     * number.
     */
    private fun freePort(): Int = ServerSocket(0).use { it.localPort }

    /**
     * A dispatch stand-in of its own, started anew from the data file, for tests whose steps change the
     * server's state; returns its port.
     */
    fun freshDispatch(data: File? = null): Int = ownDispatch("stand-in-dispatch-fresh.log", data)

    /**
     * What a new process of the app starts without: the dispatch client of an earlier test (stopped and
     * dropped), Core's launch flags, confirmed connection, service binding, subscriptions and start-up flag.
     */
    fun newProcess() {
        // The old client is stopped before its static reference is cleared, since after that
        // nothing here holds it.
        Network.getInstance().stop()
        Network::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Core.resetLaunchFlags()
        Core.setConnectionConfirmed(false)
        Core::class.java.getDeclaredField("sConn").apply { isAccessible = true }.set(null, null)
        // startUp goes back to true.
        Core::class.java.getDeclaredField("startUp").apply { isAccessible = true }.set(null, true)
        (Core::class.java.getDeclaredField("compositeDisposable").apply { isAccessible = true }.get(null) as CompositeDisposable).clear()
    }

    /** A dispatch stand-in of its own on a free port, for a test that changes its state (a recovered password), from its own data file if given; logs to target/<log>. */
    fun ownDispatch(log: String, data: File? = null): Int {
        val port = freePort()
        // listOfNotNull drops the data path when none is given, and run.sh then gets only the
        // port.
        val process = ProcessBuilder(listOfNotNull("sh", File("stubs/dispatch/run.sh").absolutePath, port.toString(), data?.absolutePath))
            .redirectErrorStream(true).redirectOutput(File("target/$log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Waits through waitFor, so unlike start there is no process-alive check and the limit is
        // 30 s.
        waitFor { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
        // Not added to started, so each call launches another process on a new port.
        return port
    }

    /** The push-token registry stand-in on the port of R.string.fcm_url. */
    fun fcm(): Int = start("fcm", 8082)
}

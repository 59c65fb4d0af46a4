/*
 * Runs the app from its launcher intent twice, the way a phone starts it: once as a first start,
 * and again after signing in with permissions granted. follow idles the main looper until a screen
 * starts another one. It then saves the current screen to target/screens as a PNG drawn with
 * native graphics, plus a text file of its shown texts, builds the started screen and recurses
 * until the depth runs out. When a screen has started TMService and Core holds none, the service
 * is built and its binder registered, so later screens can bind it.
 */
package ru.zenrenix.www

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import ru.zenrenix.www.service.ServiceRun
import ru.zenrenix.www.service.TMService
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start (README, `bash tools/start.sh`): the stand-ins on 127.0.0.1, then the app from its manifest as a
 * phone starts it: a first start, and a start after the driver's sign-in. Each screen the app opens is let run
 * and written to target/screens: a PNG of its window (Robolectric's native graphics) and its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The folder is wiped and recreated for each instance, so it holds only this run's screens.
     */
    private val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
    /**
     * Numbers files in the order screens are written, giving names like 01-<class name>.
     */
    private var count = 0

    @Test
    fun run() {
        // the first start: the launcher's splash opens the onboarding
        follow(launch(), 1)
        // the driver signed in on the stand-in (101 / secret) with the permissions given: splash, service, main screen
        StandIns.login(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // Depth 2 writes the launcher screen and up to two screens opened in turn after it; the
        // first start's depth 1 writes at most two.
        follow(launch(), 2)
        println("screens written to " + out.absolutePath)
    }

    private fun launch(): Activity {
        // !! fails when the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher activity class is loaded by name and cast without a check.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Writes the screen, then opens the screens it starts, up to the given depth. */
    private fun follow(activity: Activity, depth: Int) {
        var next: Intent? = null
        // A timeout is swallowed by runCatching: a screen that starts nothing is still written and
        // ends the chain.
        runCatching { StandIns.waitFor {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            // nextStartedActivity consumes the intent, so each started screen is taken once.
            next = shadowOf(activity).nextStartedActivity
            next != null
        } }
        write(activity)
        // Stops when nothing started or the depth has reached 0.
        val started = next?.takeIf { depth > 0 } ?: return
        // the host creates the service the app started and hands its binder to the screens that bind it
        val service = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == TMService::class.java.name }
        if (Core.getTMService() == null && service != null) {
            // Built from the started intent, which onBind also receives.
            val binder = Robolectric.buildService(TMService::class.java, service).create().get().onBind(service)
            shadowOf(app).setComponentNameAndServiceForBindService(service.component, binder)
        }
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        follow(screen, depth - 1)
    }

    private fun write(activity: Activity) {
        val root = activity.window.decorView
        // A window not yet measured is laid out first, since a bitmap cannot be created with zero
        // width.
        if (root.width == 0) ServiceRun.layOut(root)
        val name = "%02d-%s".format(++count, activity.javaClass.simpleName)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Reuses OrderJobs.texts: only shown TextViews, in tree order, one per line.
        File(out, "$name.txt").writeText(OrderJobs.texts(root).joinToString("\n") { it.text })
    }
}

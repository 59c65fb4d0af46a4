/*
 * Helpers shared by service-level tests. start brings up TMService signed in as driver 101 and
 * returns its controller only once authentication reports success, while layOut and dispatchLog
 * support assertions. Inside start the order matters: the address and credentials go into
 * Preferences before connect, and the service is created before checkConnect so it is there to
 * hear the sign-in.
 */
package ru.zenrenix.www.service

import android.Manifest
import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.StandIns
import java.time.Duration

/** Runs TMService as Core.startService does, with the app signed in as the dispatch stand-in's driver 101. */
object ServiceRun {

    fun start(): ServiceController<TMService> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        StandIns.pointAppAtDispatch(app)
        Preferences.setLogin("101")
        Preferences.setPassword("secret")
        Preferences.connect()
        val network = Network.getInstance()
        // setNeedAuth and resetAuth make the next connection authenticate again instead of reusing
        // an earlier state.
        network.setNeedAuth(true)
        network.resetAuth()
        // a client left connected by an earlier test signs in again, so the service hears the whole sign-in
        if (network.isConnectionServer) network.disconnect()
        val service = Robolectric.buildService(TMService::class.java).create()
        network.checkConnect()
        // The method returns only after resultAuthSubject holds 0, the value the service tests
        // treat as signed in.
        StandIns.waitFor { network.resultAuthSubject.value == 0 }
        // a phone has been up for a while: the app's throttled buttons take a first click only then
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        return service
    }

    /** Lays the view out on a phone-sized screen (the paused main looper draws no frames by itself). */
    fun layOut(view: View) {
        // Exact 1080 by 1920 specs force that size regardless of the view's own layout params.
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The stand-in's log, where it notes what it was sent. */
    fun dispatchLog(): String = java.io.File("target/stand-in-dispatch.log").readText()
}

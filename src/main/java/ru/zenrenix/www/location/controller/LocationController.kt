/*
 * Decides which location points reach the server and plays sounds when the fix is lost or found.
 * onCreate subscribes to three streams: points, found/lost status, and a one-second tick. Points
 * pass accuracy and satellite filters, then needSend, which compares them with lastSent and
 * lastSentTime. Those two fields are written only when a point is sent. Status events and the tick
 * share isLost, lostTime and lostSoundTime. Every sound goes through playSound, which throttles on
 * lastSoundTime.
 */
package ru.zenrenix.www.location.controller

import android.location.LocationManager
import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import ru.zenrenix.www.core.data.location.GeoLocation
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.location.LocationNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.ServiceController
import ru.zenrenix.www.core.presentation.media.MediaWrapper
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.location.distanceBetween

/**
 * All intervals here are milliseconds and are compared against differences of
 * SystemClock.elapsedRealtime.
 */
private const val MAX_LOCATION_INTERVAL = 10L * 1000L

private const val NO_CONNECTION_LOCATION_INTERVAL = 15L * 1000L

private const val OLD_SERVER_LOCATION_INTERVAL = 15L * 1000L

/**
 * Upper bound on location.accuracy. A point with a larger value is dropped before any send check.
 */
private const val MAX_ACCURACY = 1000

private const val MAX_ANGLE = 340

private const val MIN_ANGLE = 20

/**
 * Compared with the distanceBetween result, so it is in meters.
 */
private const val MIN_DISTANCE = 20f

/**
 * Applies only to GPS points whose satellite list is non-empty.
 */
private const val MIN_SATELLITES = 3

/**
 * Minimum gap between any two sounds. A sound asked for sooner is dropped, not delayed.
 */
private const val MIN_SOUND_INTERVAL = 3L * 1000L

/**
 * A loss must last at least this long before regaining the fix plays the found sound.
 */
private const val FOUND_LOCATION_SOUND_INTERVAL = 1000L

/**
 * Floor for the lost-sound repeat period. appPreference.loseLocationSoundDelay can only make the
 * period longer.
 */
private const val LOST_LOCATION_SOUND_INTERVAL = 60L * 1000L

/**
 * Sends the driver's location to the server: a point that moved, turned or is due by time, with a
 * good enough fix; plays a sound when the location is lost (again every minute) and when it is
 * found.
 */
class LocationController @Inject constructor(
    private val locationSource: LocationSource,
    private val mediaWrapper: MediaWrapper,
    private val appNetwork: AppNetwork,
    private val locationNetwork: LocationNetwork,
    private val appPreference: AppPreference,
) : ServiceController {
    /**
     * Holds all three subscriptions from onCreate, so onDestroy can end them with one clear.
     */
    private val disposables = CompositeDisposable()
    /**
     * Last point passed to locationNetwork.send. It is null until the first send, and while null
     * needSend returns true.
     */
    private var lastSent: GeoLocation? = null
    private var lastSentTime = 0L
    private var lastSoundTime = 0L
    /**
     * Start of the current loss. onLocationStatus compares it when the fix returns.
     */
    private var lostTime = 0L
    /**
     * Time the lost sound was last requested. It is set even when playSound then drops the sound.
     */
    private var lostSoundTime = 0L
    private var isLost = false

    override fun onCreate() {
        disposables.add(locationSource.observeLocation().subscribe(::onLocation, LogUtils::error))
        disposables.add(locationSource.observeLocationStatus().subscribe(::onLocationStatus, LogUtils::error))
        // The tick lets the lost sound repeat without any new status event. A repeat lands within
        // about a second of its due time.
        disposables.add(
            Observable.interval(1, TimeUnit.SECONDS).subscribe({ repeatLostSound() }, LogUtils::error)
        )
    }

    override fun onAfterStartNetwork() {
        // After a (re)connect the next point goes out at once.
        lastSentTime = 0L
        // The cached point goes through the same filters. Because lastSentTime is 0, it is sent
        // whenever it passes the accuracy and satellite checks.
        locationSource.getLastLocation()?.let { onLocation(it) }
    }

    override fun onDestroy() {
        disposables.clear()
    }

    private fun onLocation(location: GeoLocation) {
        if (location.accuracy > MAX_ACCURACY) return
        // A GPS fix with 1 or 2 used satellites is dropped. An empty list passes.
        if (location.provider == LocationManager.GPS_PROVIDER && location.satellites.isNotEmpty() &&
            location.satellites.size < MIN_SATELLITES
        ) return
        if (!needSend(location)) return
        lastSent = location
        lastSentTime = SystemClock.elapsedRealtime()
        locationNetwork.send(
            location.latitude, location.longitude, location.speed, location.bearing,
            location.provider ?: "", location.satellites.size
        )
    }

    private fun needSend(location: GeoLocation): Boolean {
        val last = lastSent ?: return true
        // Example: when connected to a server that uses new coordinates, a point 12 s after the
        // last send goes out by time (limit 10 s). Without a server connection the same point
        // waits until 15 s, unless it moved or turned.
        val interval = when {
            !appNetwork.isConnectionServer() -> NO_CONNECTION_LOCATION_INTERVAL
            !locationNetwork.isUsedNewCoordinates() -> OLD_SERVER_LOCATION_INTERVAL
            else -> MAX_LOCATION_INTERVAL
        }
        if (SystemClock.elapsedRealtime() - lastSentTime >= interval) return true
        // An old server takes points by time only.
        if (!locationNetwork.isUsedNewCoordinates()) return false
        // A null distance counts as 0, which fails both the distance check and the distance > 0
        // part of the turn check.
        val distance = distanceBetween(last.latitude, last.longitude, location.latitude, location.longitude) ?: 0.0
        if (distance >= MIN_DISTANCE) return true
        // A turn is a bearing change between MIN_ANGLE and MAX_ANGLE (340 is a 20 degree turn the other way).
        val angle = abs(location.bearing - last.bearing)
        // distance > 0 stops a bearing change at a standstill from forcing a send.
        return distance > 0 && angle >= MIN_ANGLE && angle <= MAX_ANGLE
    }

    private fun onLocationStatus(found: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (found) {
            // A short loss is not announced as found again.
            if (isLost && now - lostTime >= FOUND_LOCATION_SOUND_INTERVAL) playSound(SoundEvent.NEW_LOCATION)
            isLost = false
        } else if (!isLost) {
            isLost = true
            lostTime = now
            lostSoundTime = now
            playSound(SoundEvent.LOSE_LOCATION)
        }
    }

    private fun repeatLostSound() {
        val now = SystemClock.elapsedRealtime()
        // Example: a stored delay of 30000 keeps the period at 60000, while 120000 raises it to
        // 120000.
        val repeat = maxOf(LOST_LOCATION_SOUND_INTERVAL, appPreference.loseLocationSoundDelay)
        if (isLost && now - lostSoundTime >= repeat) {
            // Reset before playSound, so a repeat that the throttle drops still waits a full
            // period before the next try.
            lostSoundTime = now
            playSound(SoundEvent.LOSE_LOCATION)
        }
    }

    private fun playSound(event: SoundEvent) {
        val now = SystemClock.elapsedRealtime()
        // lastSoundTime starts at 0, so the first sound plays once elapsedRealtime passes
        // MIN_SOUND_INTERVAL.
        if (now - lastSoundTime < MIN_SOUND_INTERVAL) return
        lastSoundTime = now
        mediaWrapper.playSoundEvent(event)
    }
}

/*
 * Click throttling for views; each listener keeps its own time of the last handled click.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.os.SystemClock
import android.view.View

/**
 * Clicks closer than this to the last handled one are dropped.
 */
private const val THROTTLE_CLICK_INTERVAL_MS = 500L

/**
 * Handles one click per interval, so a double tap does not run the action twice; null removes the
 * listener.
 */
fun View.setThrottleClickListener(onClick: (() -> Unit)?) {
    if (onClick == null) {
        setOnClickListener(null)
        return
    }
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is unaffected by wall clock changes. A click 300 ms after a handled one
        // is dropped, while one 500 ms after passes and resets the timer.
        if (now - lastClickTime >= THROTTLE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onClick.invoke()
        }
    }
}

/*
 * Callbacks of a taximeter timer: a tick carries the text to show, and the end is reported
 * separately, both keyed by the timer type.
 */
package ru.zenrenix.www.ui.fragments

/** Listener of the taximeter timers (release time, waiting for the route calculation). */
interface TimerContract {
    fun onTimerTick(type: TaximeterTimerType, text: String)
    fun onTimerFinish(type: TaximeterTimerType)
}

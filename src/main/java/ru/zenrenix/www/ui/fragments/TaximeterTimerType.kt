/*
 * TaximeterPresenter acts only on CALC_ROUTE; RELEASE events are ignored there.
 */
package ru.zenrenix.www.ui.fragments

/** Timers of the taximeter whose ticks are shown to the driver. */
enum class TaximeterTimerType {
    RELEASE,
    CALC_ROUTE
}

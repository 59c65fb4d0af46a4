/*
 * Turns server codes 0 to 4 into reservation states.
 */
package ru.zenrenix.www.core.data.network.carreservation

/**
 * State of a reservation order by its server code.
 */
enum class ReservationCalendarStatusResponse(val code: Int) {
    NEW(0),
    ACCEPTED(1),
    STARTED(2),
    FINISHED(3),
    CANCELED(4);

    /**
     * Kotlin callers write ReservationCalendarStatusResponse.valueOf(4) to get CANCELED; the
     * generated valueOf(String), which looks up by name, remains a separate overload.
     */
    companion object {
        /**
         * Null for a code the app does not know; such reservations are skipped.
         */
        fun valueOf(code: Int): ReservationCalendarStatusResponse? = values().firstOrNull { it.code == code }
    }
}

/*
 * Turns road event type codes 0 to 10 into icons; unlike the reservation status lookup, it never
 * returns null.
 */
package ru.zenrenix.www.core.data.network.map

/**
 * Sign shown for a road event type, by its server code.
 */
enum class RoadEventTypeIconResponse(val code: Int) {
    OTHER(0),
    ACCIDENT(1),
    NO_WAY(2),
    ROAD_WORK(3),
    CONGESTION(4),
    DETOUR(5),
    FAULTY_TRAFFIC_LIGHT(6),
    LOW_VISIBILITY(7),
    ROAD_DAMAGED(8),
    ROAD_DIFFICULT(9),
    /**
     * A code such as 11 or -1 gives OTHER, the same as code 0.
     */
    ROAD_ICE(10);

    companion object {
        /**
         * An unknown code shows the general sign.
         */
        fun valueOf(code: Int): RoadEventTypeIconResponse = values().firstOrNull { it.code == code } ?: OTHER
    }
}

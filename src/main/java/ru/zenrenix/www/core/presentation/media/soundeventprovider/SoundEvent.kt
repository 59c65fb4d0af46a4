/*
 * Lists sound events, each carrying a distinct integer id from -1 through 8.
 */
package ru.zenrenix.www.core.presentation.media.soundeventprovider

enum class SoundEvent(val id: Int) {

    PRIZE_ORDER(-1),
    MESSAGE(0),
    INCOMING_ORDER(1),
    FREE_ORDER(2),
    REFUSE_ORDER(3),
    INTERNAL_MESSAGE(4),
    NEW_LOCATION(5),
    LOSE_LOCATION(6),
    DISCONNECT(7),
    ALARM(8)

}

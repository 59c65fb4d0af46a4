package ru.zenrenix.www.firebase.fcm.fcmmessage.domain

/**
 * The message screen shows its intent arguments only, so its state holds nothing.
 */
object FcmMessageState

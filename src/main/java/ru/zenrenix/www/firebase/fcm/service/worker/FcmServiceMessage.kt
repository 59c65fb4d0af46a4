package ru.zenrenix.www.firebase.fcm.service.worker

import java.time.LocalDateTime

/**
 * The parsed form of an FCM payload, with one subtype per message kind. Every kind exposes its
 * text through the shared property.
 */
sealed class FcmServiceMessage {
    abstract val text: String

    data class FcmServiceMessageNews(
        val title: String,
        override val text: String,
        val date: LocalDateTime,
        val isImportant: Boolean
    ) : FcmServiceMessage()

    data class FcmServiceMessageChat(override val text: String) : FcmServiceMessage()
    /**
     * Unlike the other subtypes, this is not a data class, so two instances are equal only if they
     * are the same object.
     */
    class FcmServiceMessageUnknown(val title: String, override val text: String) :
        FcmServiceMessage()
}

/*
 * Value types for the hub summaries. The sealed parent lets callers handle each source with an
 * exhaustive when, and CategoryDriver alone adds the id and name of one driver.
 */
package ru.zenrenix.www.categorymessages.domain

import java.time.LocalDateTime

/**
 * One row of the messages hub: unread count and the last message of a category.
 */
sealed class CategoryMessage {
    /**
     * Subtypes default this to 0 and the text and date to null, so an empty category needs no
     * arguments.
     */
    abstract val notReadIncomingMessagesCount: Int
    abstract val lastMessageText: String?
    abstract val lastMessageDate: LocalDateTime?

    data class CategoryNews(
        override val notReadIncomingMessagesCount: Int = 0,
        override val lastMessageText: String? = null,
        override val lastMessageDate: LocalDateTime? = null
    ) : CategoryMessage()

    data class CategorySystem(
        override val notReadIncomingMessagesCount: Int = 0,
        override val lastMessageText: String? = null,
        override val lastMessageDate: LocalDateTime? = null
    ) : CategoryMessage()

    data class CategoryOperators(
        override val notReadIncomingMessagesCount: Int = 0,
        override val lastMessageText: String? = null,
        override val lastMessageDate: LocalDateTime? = null
    ) : CategoryMessage()

    data class CategoryDrivers(
        override val notReadIncomingMessagesCount: Int = 0,
        override val lastMessageText: String? = null,
        override val lastMessageDate: LocalDateTime? = null
    ) : CategoryMessage()

    /**
     * Data-class equality also covers driverId and driverName, so two drivers with identical
     * summaries still differ.
     */
    data class CategoryDriver(
        val driverId: Long,
        val driverName: String,
        override val notReadIncomingMessagesCount: Int = 0,
        override val lastMessageText: String? = null,
        override val lastMessageDate: LocalDateTime? = null
    ) : CategoryMessage()
}

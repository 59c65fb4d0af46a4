/*
 * Converts between nullable epoch-millisecond Long values and LocalDateTime through project
 * extension functions. A null input passes through as null in both directions.
 */
package ru.zenrenix.www.core.data.database.converter

import java.time.LocalDateTime

import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli

class DateTimeConverter {

    fun unixTimeToLocalDateTime(value: Long?): LocalDateTime? =
        value?.epochMilliToLocalDateTime()

    fun localDateTimeToUnixTime(time: LocalDateTime?): Long? =
        time?.toEpochMilli()
}

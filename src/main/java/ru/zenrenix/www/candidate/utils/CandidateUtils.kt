/*
 * Date helpers for the candidate forms. Int unix seconds become display or server text through
 * Utils.unixTime2Date, and typed text is checked against the mask before use. Year, month and day
 * parts are turned into seconds with the month lowered by one, e.g. March, 3, reaches Utils as 2.
 */
package ru.zenrenix.www.candidate.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import ru.zenrenix.www.utils.Utils

/**
 * Dates of the candidate forms: typed as dd.MM.yyyy (input mask), stored as unix seconds of the local
 * midnight, sent to the server as yyyy-MM-dd.
 */
object CandidateUtils {

    /**
     * Its length, 10, is also the exact length a fully typed date must have.
     */
    private const val MASK_DATE_FORMAT = "dd.MM.yyyy"
    private const val ISO8601_DATE_FORMAT = "yyyy-MM-dd"

    /**
     * 0 stands for "no date" and gives an empty string.
     */
    @JvmStatic
    fun getDateStrFromUnix(unixTime: Int): String =
        if (unixTime == 0) "" else SimpleDateFormat(MASK_DATE_FORMAT, Locale.US).format(Utils.unixTime2Date(unixTime.toLong()))

    /**
     * Has no special case for 0, which is formatted like any other value; Locale.US keeps ASCII
     * digits whatever the device locale.
     */
    @JvmStatic
    fun getISO8601DateFromUnix(unixTime: Int): String =
        SimpleDateFormat(ISO8601_DATE_FORMAT, Locale.US).format(Utils.unixTime2Date(unixTime.toLong()))

    /**
     * A full dd.MM.yyyy date that exists in the calendar; e.g. 31.02.2000 and a half-typed mask are
     * wrong. Future dates are right: a licence expires in the future.
     */
    @JvmStatic
    fun isCorrectDateFromMaskString(dateStringWithMask: String): Boolean {
        // A half-typed mask such as 12.05.20, 8 characters long, is rejected before any parsing.
        if (dateStringWithMask.length != MASK_DATE_FORMAT.length) return false
        return try {
            // Non-lenient parsing throws ParseException for day 31 of February instead of rolling
            // it into March. A new formatter per call keeps SimpleDateFormat's mutable state
            // unshared.
            val format = SimpleDateFormat(MASK_DATE_FORMAT, Locale.US).apply { isLenient = false }
            format.parse(dateStringWithMask) != null
        } catch (e: ParseException) {
            false
        }
    }

    /**
     * Month from 1, as typed in the form.
     */
    @JvmStatic
    fun yearMonthDay2UnixTime(year: Int, month: Int, day: Int): Int =
        Utils.yearMonthDay2UnixTime(year, month - 1, day)
}

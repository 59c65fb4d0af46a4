/*
 * Wraps android.util.Log so that callers pass no tag.
 */
package ru.zenrenix.www.core.domain

import android.util.Log

/**
 * One log tag for the whole app; errors are written with their stack trace.
 */
object LogUtils {

    private const val TAG = "TMDriver"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(throwable: Throwable) {
        // message is nullable, so a throwable without one is logged with an empty string.
        Log.e(TAG, throwable.message.orEmpty(), throwable)
    }
}

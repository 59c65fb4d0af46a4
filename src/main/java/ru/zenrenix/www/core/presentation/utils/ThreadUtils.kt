/*
 * Helpers for lazy values and for checking the main thread.
 */
package ru.zenrenix.www.core.presentation.utils

import android.os.Looper
import kotlin.LazyThreadSafetyMode

/**
 * Does no synchronization, so use it only for values read from a single thread.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun throwExceptionIfCurrentThreadIsNotMain() {
    if (!isCurrentThreadMain()) {
        throw IllegalThreadStateException(ONLY_MAIN_THREAD_ALLOWED_EXCEPTION)
    }
}

/**
 * A thread with no Looper gets null here, so the result is false.
 */
fun isCurrentThreadMain(): Boolean = Looper.myLooper() == Looper.getMainLooper()

private const val ONLY_MAIN_THREAD_ALLOWED_EXCEPTION = "ONLY_MAIN_THREAD_ALLOWED_EXCEPTION"

package ru.zenrenix.www.core.presentation.extensions

/**
 * Copy of the list where every element matching predicate is replaced by transform of it.
 */
fun <T> List<T>.replace(predicate: (T) -> Boolean, transform: (T) -> T): List<T> =
    map { if (predicate(it)) transform(it) else it }

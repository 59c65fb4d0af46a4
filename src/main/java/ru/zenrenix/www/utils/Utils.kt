/*
 * Top-level functions Java can call to null-check a value, or to map or filter any Iterable into a
 * new ArrayList.
 */
package ru.zenrenix.www.utils

/**
 * Helpers for the Java callers that want Kotlin's collection functions.
 */
fun <T> requireNotNull(value: T?): T = checkNotNull(value)

fun <T, R> mapToArrayList(list: Iterable<T>, transform: (T) -> R): ArrayList<R> = list.mapTo(ArrayList(), transform)

fun <T> filterToArrayList(list: Iterable<T>, predicate: (T) -> Boolean): ArrayList<T> = list.filterTo(ArrayList(), predicate)

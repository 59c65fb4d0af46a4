/*
 * Maps an Optional's value, or returns the default when it is empty.
 */
package ru.zenrenix.www.core.presentation.extensions

import java.util.Optional

fun <T, V> Optional<T>.getValue(default: V, mapper: (T) -> V) = if (this.isPresent) mapper(this.get()) else default

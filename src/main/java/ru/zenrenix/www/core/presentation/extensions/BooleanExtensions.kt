package ru.zenrenix.www.core.presentation.extensions

/**
 * 1 for true, 0 for false, as the server protocol sends flags.
 */
fun Boolean.toByte(): Byte = if (this) 1 else 0

/*
 * Copies everything from a nullable stream into outputStream; neither stream is closed here.
 */
package ru.zenrenix.www.core.presentation.utils

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies the whole stream; a missing stream (null from the provider) fails.
 */
fun InputStream?.copyFile(outputStream: OutputStream) {
    requireNotNull(this) { "Input stream is missing" }.copyTo(outputStream)
}

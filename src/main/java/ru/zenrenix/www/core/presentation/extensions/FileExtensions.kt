package ru.zenrenix.www.core.presentation.extensions

import java.io.File

/**
 * Deletes the file if it is there; a missing file is not an error.
 */
fun File.deleteIfExist(): Boolean = exists() && delete()

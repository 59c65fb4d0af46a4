/*
 * Four clockwise rotation steps, each a quarter turn, from 0 to 270 degrees.
 */
package ru.zenrenix.www.core.presentation.file

/**
 * Rotation of a stored image, in degrees clockwise.
 */
enum class ImageOrientation {
    ORIENTATION_0,
    ORIENTATION_90,
    ORIENTATION_180,
    ORIENTATION_270
}

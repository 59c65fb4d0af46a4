/*
 * Callback receiving the coordinates of a tapped location link.
 */
package ru.zenrenix.www.core.presentation.textlink

fun interface OnLocationLinkClickListener {

    fun onLocationClick(latitude: Double, longitude: Double)
}

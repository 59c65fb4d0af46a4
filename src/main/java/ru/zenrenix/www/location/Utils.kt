/*
 * Computes the distance between two points given in degrees, in meters on a sphere of radius
 * 6372795, using the atan2 form of the great-circle formula. Any Throwable from the arithmetic
 * gives null.
 */
package ru.zenrenix.www.location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun distanceBetween(latitudeA: Double, longitudeA: Double, latitudeB: Double, longitudeB: Double): Double? {
    // Named radian but holds 180 degrees; multiplying degrees by PI / 180 gives radians.
    val radian = 180.0
    val theta1 = latitudeA * Math.PI / radian
    val theta2 = latitudeB * Math.PI / radian
    // Despite the names, deltaTheta and deltaPhi hold the two longitudes. Their difference
    // (deltaPhi - deltaTheta) is taken inside the formula.
    val deltaTheta = longitudeA * Math.PI / radian
    val deltaPhi = longitudeB * Math.PI / radian
    return try {
        val dist = atan2(
            sqrt(
                (cos(theta1) * sin(theta2) - sin(theta1) * cos(theta2) * cos(deltaPhi - deltaTheta)).pow(2.0) + (cos(theta2) * sin(deltaPhi - deltaTheta)).pow(2.0)
            ),
            sin(theta1) * sin(theta2) + cos(theta1) * cos(theta2) * cos(deltaPhi - deltaTheta)
        ) * 6372795
        dist
    } catch (err: Throwable) {
        null
    }
}

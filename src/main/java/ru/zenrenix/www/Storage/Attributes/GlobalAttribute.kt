/*
 * Serializable, mutable attribute record whose numeric value may sit in either a float or a double
 * field.
 */
package ru.zenrenix.www.Storage.Attributes

import java.io.Serializable

data class GlobalAttribute(
        var id: Int = 0,
        var isVisible: Boolean = false,
        var boolValue: Boolean = false,
        var floatValue: Float = 0.toFloat(),
        var strValue: String = "",
        var doubleValue: Double = 0.toDouble()
): Serializable{

    /**
     * The double wins unless it is exactly 0.0; e.g. double 0.0 and float 2.5 give 2.5.
     */
    fun getNumberValueCommon() = if(doubleValue==0.toDouble()) floatValue.toDouble() else doubleValue
}

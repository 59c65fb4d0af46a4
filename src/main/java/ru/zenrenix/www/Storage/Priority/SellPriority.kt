/*
 * Holds one sale priority option, made Serializable so it can be passed whole, and builds a styled
 * display text for it. getText feeds the name, the priority value, the length in minutes and the
 * cost to a TwoTypesText in that order, then returns its spannable.
 */
package ru.zenrenix.www.Storage.Priority

import android.content.Context
import android.text.Spannable
import java.io.Serializable
import java.util.Locale
import ru.zenrenix.www.R
import ru.zenrenix.www.TwoTypesText

data class SellPriority(
    var id: Int = 0,
    var name: String? = null,
    var duration: Int = 0,
    var value: Int = 0,
    var cost: Float = 0.0F
) : Serializable {

    fun getText(context: Context): Spannable {
        val text = TwoTypesText(context, true)

        text.addSecond(name)
        val priorityValue = context.getString(R.string.priority_value) + ": " + value

        text.addFirstWithOneCarryInStart(priorityValue)
        val durationValue = context.getString(R.string.s_length) + " " + duration +
                " " + context.getString(R.string.s_min)
        text.addFirstWithOneCarryInStart(durationValue)
        // Locale.ENGLISH makes the decimal separator a dot whatever the device locale, and %.2f
        // rounds to two places: a cost of 1.5 gives " 1.50". The leading newline on the next line
        // puts the cost on its own line.
        val costValue = context.getString(R.string.s_cost) + String.format(Locale.ENGLISH, " %.2f", cost)
        text.addSecond("\n$costValue")

        return text.spannable
    }
}

/*
 * Turns location markers in text into clickable spans drawn with the given drawable, and sends the
 * parsed coordinates to the listener on tap. A marker looks like ###{"coords":[55.75,37.61]}###,
 * and each coordinate needs a fractional part.
 */
package ru.zenrenix.www.core.presentation.textlink

import android.graphics.drawable.Drawable
import android.text.SpannableString
import java.util.regex.Pattern
import ru.zenrenix.www.core.presentation.extensions.setClickableSpan

private val PATTERN_LOCATION = Pattern.compile(
    "###\\{\"coords\":\\[(-?\\d+)(\\.\\d+)\\,(\\s?)(-?\\d+)(\\.\\d+)\\]\\}###"
)

fun renderLocationLinks(
    drawable: Drawable,
    charSequence: CharSequence,
    listener: OnLocationLinkClickListener,
): CharSequence {
    return SpannableString(charSequence).apply {
        setClickableSpan(
            pattern = PATTERN_LOCATION,
            drawable = drawable
        ) {
            // For "[55.75,37.61]", the text between the brackets splits into "55.75" and "37.61",
            // giving latitude 55.75 and longitude 37.61.
            val coordinates = it.substringAfter('[')
                .substringBefore(']')
                .split(",")
            val latitude = coordinates.getOrNull(0)?.toDoubleOrNull()
            val longitude = coordinates.getOrNull(1)?.toDoubleOrNull()

            // If either value fails to parse, the tap is ignored and the listener is not called.
            if (latitude != null && longitude != null) {
                listener.onLocationClick(
                    latitude = latitude,
                    longitude = longitude
                )
            }
        }
    }
}

/*
 * Finds each pattern match in the text and makes its range clickable, optionally drawn as an icon.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import java.util.regex.Pattern

/**
 * Makes every match of pattern clickable; onClick gets the matched text. With a drawable the
 * match is shown as that icon instead of its text.
 */
fun Spannable.setClickableSpan(
    pattern: Pattern,
    drawable: Drawable? = null,
    onClick: (String) -> Unit
) {
    val matcher = pattern.matcher(this)
    while (matcher.find()) {
        // Captured per match, so each span reports its own text rather than the last match.
        val matchedText = matcher.group()
        val start = matcher.start()
        val end = matcher.end()
        // The icon span covers the same range as the click span, so tapping the icon triggers
        // onClick.
        drawable?.let { setSpan(ImageSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick.invoke(matchedText)
                }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/*
 * Each function copies the text into a new SpannableString and has setClickableSpan attach onClick
 * to every match of one pattern: PATTERN_PHONE, or the platform's Patterns.WEB_URL or
 * Patterns.EMAIL_ADDRESS.
 */
package ru.zenrenix.www.core.presentation.textlink

import android.text.SpannableString
import android.util.Patterns
import ru.zenrenix.www.core.presentation.extensions.setClickableSpan

/**
 * Phone numbers of at least 7 digits, with optional +, spaces, dashes and brackets.
 */
private val PATTERN_PHONE = java.util.regex.Pattern.compile("\\+?\\d[\\d\\s\\-()]{5,}\\d")

/**
 * Example: in "call 8 (900) 123-45-67" the match runs from the 8 to the final 7, because the
 * middle class takes digits, spaces, dashes and brackets.
 */
fun renderPhoneLinks(charSequence: CharSequence, onClick: (phone: String) -> Unit): CharSequence =
    SpannableString(charSequence).apply { setClickableSpan(pattern = PATTERN_PHONE, onClick = onClick) }

fun renderWebLinks(charSequence: CharSequence, onClick: (webLink: String) -> Unit): CharSequence =
    SpannableString(charSequence).apply { setClickableSpan(pattern = Patterns.WEB_URL, onClick = onClick) }

fun renderEmailLinks(charSequence: CharSequence, onClick: (email: String) -> Unit): CharSequence =
    SpannableString(charSequence).apply { setClickableSpan(pattern = Patterns.EMAIL_ADDRESS, onClick = onClick) }

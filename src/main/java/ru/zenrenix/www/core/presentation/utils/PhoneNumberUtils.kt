/*
 * Turns a stored phone string into a dialable number: a leading plus is kept as typed, and any
 * other rewrite depends on the prefix type, the digit count and the language.
 */
package ru.zenrenix.www.core.presentation.utils

/**
 * Prefix type 1: a number in international form is dialled with a leading "+".
 */
private const val PHONE_PREFIX_TYPE_PLUS = 1

/**
 * Number ready for the dialer: only digits and a leading "+" are kept. With the plus prefix type
 * an 11-digit number gets a "+", and for Russian a leading trunk "8" becomes "+7". Example:
 * ("8 (900) 123-45-67", 1, "RU") gives "+79001234567".
 */
fun getTmdPhoneForCalling(phone: String, prefixType: Int, lang: String): String {
    val trimmed = phone.trim()
    val digits = trimmed.filter { it.isDigit() }
    if (digits.isEmpty()) return ""
    if (trimmed.startsWith("+")) return "+$digits"
    // So ("8 900 123", 1, "RU") gives "8900123": only 11-digit numbers with prefix type 1 get a
    // plus.
    if (prefixType != PHONE_PREFIX_TYPE_PLUS || digits.length != 11) return digits
    return if (lang.equals("RU", ignoreCase = true) && digits.startsWith("8")) {
        "+7" + digits.substring(1)
    } else {
        "+$digits"
    }
}

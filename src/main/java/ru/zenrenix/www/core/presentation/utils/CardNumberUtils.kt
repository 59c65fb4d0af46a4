/*
 * Validates card numbers with the Luhn check; a string without any digit is rejected rather than
 * counted as sum 0.
 */
package ru.zenrenix.www.core.presentation.utils

/**
 * Luhn checksum of a card number; characters other than digits are skipped.
 */
fun isLuhnValid(cardNumber: String): Boolean {
    val digits = cardNumber.filter { it.isDigit() }.map { it - '0' }
    if (digits.isEmpty()) return false
    // For "18" the reversed digits are [8,1]; the 1 doubles to 2, the sum is 10, and the number is
    // valid.
    val sum = digits.reversed().mapIndexed { index, digit ->
        if (index % 2 == 1) {
            (digit * 2).let { if (it > 9) it - 9 else it }
        } else {
            digit
        }
    }.sum()
    return sum % 10 == 0
}

/*
 * Builds, at construction, the list of raw sound resources that speak a price. The whole part is
 * limited to 0..999 999 and split into thousands and the rest below 1000. Each part is read as
 * hundreds, then teens or tens and units. The thousand word and the currency word follow, each in
 * the plural form its number needs.
 */
package ru.zenrenix.www.media.soundrule

import ru.zenrenix.www.R

/**
 * The price said aloud in Russian: the whole units as number words (up to 999 999) followed by the
 * currency name in the form the number needs.
 */
class PricePlayRule(price: Double, currency: Currency) {

    val soundResources: List<Int>

    init {
        // Fractions are dropped and negative prices read as zero, e.g. 1234.99 gives 1234 and -5.5
        // gives 0.
        val units = price.toLong().coerceIn(0, 999_999)
        val sounds = mutableListOf<Int>()
        val thousands = (units / 1000).toInt()
        if (thousands > 0) {
            // Thousands are feminine, so 21 000 reads as price_20, price_1f, price_thousand_1.
            sounds += numberSounds(thousands, feminine = true)
            sounds += pluralForm(thousands, R.raw.price_thousand_1, R.raw.price_thousand_2, R.raw.price_thousand_5)
        }
        val rest = (units % 1000).toInt()
        // price_0 is said only when the whole price is zero; for 5000 the rest is empty, so the
        // thousands are followed straight by the currency.
        if (rest > 0 || units == 0L) sounds += if (units == 0L) listOf(R.raw.price_0) else numberSounds(rest, feminine = false)
        // The currency form follows the last three digits, e.g. 2000 gives 0 and then many, 1001
        // gives 1 and then one, and 1012 gives 12 and then many.
        sounds += pluralForm(units.toInt() % 1000, currency.one, currency.few, currency.many)
        soundResources = sounds
    }

    /** 1..999 as words; thousands take the feminine одна, две. */
    private fun numberSounds(number: Int, feminine: Boolean): List<Int> {
        val sounds = mutableListOf<Int>()
        val hundreds = number / 100
        if (hundreds > 0) sounds += HUNDREDS[hundreds - 1]
        val lastTwo = number % 100
        when {
            // 10..19 have words of their own, so 115 gives price_100 and then price_15, with no
            // separate digit.
            lastTwo in 10..19 -> sounds += TEENS[lastTwo - 10]
            else -> {
                // TENS starts at twenty, hence the -2: 45 gives TENS[2], which is price_40, and
                // then price_5.
                if (lastTwo / 10 > 0) sounds += TENS[lastTwo / 10 - 2]
                val digit = lastTwo % 10
                if (digit > 0) sounds += if (feminine && digit == 1) R.raw.price_1f
                else if (feminine && digit == 2) R.raw.price_2f
                else DIGITS[digit - 1]
            }
        }
        return sounds
    }

    private fun pluralForm(number: Int, one: Int, few: Int, many: Int): Int {
        val lastTwo = number % 100
        val last = number % 10
        return when {
            // 11..14 take the many form even though they end in 1..4, e.g. 111 gives many, but 121
            // gives one.
            lastTwo in 11..14 -> many
            last == 1 -> one
            last in 2..4 -> few
            else -> many
        }
    }

    private companion object {
        val DIGITS = listOf(
            R.raw.price_1, R.raw.price_2, R.raw.price_3, R.raw.price_4, R.raw.price_5,
            R.raw.price_6, R.raw.price_7, R.raw.price_8, R.raw.price_9
        )
        val TEENS = listOf(
            R.raw.price_10, R.raw.price_11, R.raw.price_12, R.raw.price_13, R.raw.price_14,
            R.raw.price_15, R.raw.price_16, R.raw.price_17, R.raw.price_18, R.raw.price_19
        )
        val TENS = listOf(
            R.raw.price_20, R.raw.price_30, R.raw.price_40, R.raw.price_50,
            R.raw.price_60, R.raw.price_70, R.raw.price_80, R.raw.price_90
        )
        val HUNDREDS = listOf(
            R.raw.price_100, R.raw.price_200, R.raw.price_300, R.raw.price_400, R.raw.price_500,
            R.raw.price_600, R.raw.price_700, R.raw.price_800, R.raw.price_900
        )
    }
}

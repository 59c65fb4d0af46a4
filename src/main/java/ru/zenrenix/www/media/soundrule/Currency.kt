/*
 * Turns a currency label from the data into a currency. It also supplies the three sound resources
 * that say the currency's name after a number.
 */
package ru.zenrenix.www.media.soundrule

import ru.zenrenix.www.R

/**
 * Currency of the spoken price, with the sounds of its name after 1, 2-4 and 5+ units (рубль,
 * рубля, рублей).
 */
enum class Currency(val one: Int, val few: Int, val many: Int, private vararg val names: String) {
    RUB(R.raw.price_rub_1, R.raw.price_rub_2, R.raw.price_rub_5, "rub", "руб", "₽", "р"),
    UAH(R.raw.price_uah_1, R.raw.price_uah_2, R.raw.price_uah_5, "uah", "грн", "₴"),
    KZT(R.raw.price_kzt_1, R.raw.price_kzt_2, R.raw.price_kzt_5, "kzt", "тг", "тенге", "₸"),
    BYN(R.raw.price_byn_1, R.raw.price_byn_2, R.raw.price_byn_5, "byn", "byr", "бел");

    companion object {
        /** The currency whose name starts the given text; roubles when none does. */
        fun parse(name: String?): Currency {
            val text = name?.trim()?.lowercase().orEmpty()
            // Constants are tried in declaration order, and any matching prefix counts, so "руб."
            // and "р" both give RUB. Null, empty or unknown text also falls back to RUB.
            return values().firstOrNull { currency -> currency.names.any { text.startsWith(it) } } ?: RUB
        }
    }
}

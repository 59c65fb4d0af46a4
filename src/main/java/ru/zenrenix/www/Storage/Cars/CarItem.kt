package ru.zenrenix.www.Storage.Cars

import android.text.Spannable
import android.text.SpannableString

/**
 * A row of the available cars list; an empty period means the car is free. Number and name are
 * spannable so that the search can highlight the match.
 */
data class CarItem(
    val number: Spannable,
    val name: Spannable,
    val carPeriod: String,
    val periodColor: Int,
    val carId: Int
) {
    constructor(number: String, name: String, carPeriod: String, periodColor: Int, carId: Int) :
            this(SpannableString(number), SpannableString(name), carPeriod, periodColor, carId)
}

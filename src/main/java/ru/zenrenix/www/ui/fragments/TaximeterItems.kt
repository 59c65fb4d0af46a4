package ru.zenrenix.www.ui.fragments

import ru.zenrenix.www.misc.TMDriverClasses.ListItem

/** What the taximeter screen shows: the running sum, the trip and the script buttons. */
data class TaximeterItems(
    val caption: String,
    val calcSumByFix: Boolean,
    val sumStr: String,
    val tripTime: String,
    val tripDistance: Double,
    val speed: Double,
    val visibilityServiceBtn: Boolean,
    val scriptList: ArrayList<ListItem>,
    val isEnableCalcButton: Boolean,
)

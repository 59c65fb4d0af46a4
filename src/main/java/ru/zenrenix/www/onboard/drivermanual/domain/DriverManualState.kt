package ru.zenrenix.www.onboard.drivermanual.domain

/**
 * Состояние интерактора и view преаздела "Как водитель узнает про заказ?" в Помощнике по установке.
 */
data class DriverManualState(
    val videoList: List<String> = emptyList(),
    val videosTitleList: List<String> = emptyList(),
    val videoItems: List<ManualItem> = listOf(),
    val videoStatusItems: List<VideoStatusItem> = emptyList(),
    val enableButtonNext: Boolean = false,
    val routeToStartActivity: Boolean = false
)

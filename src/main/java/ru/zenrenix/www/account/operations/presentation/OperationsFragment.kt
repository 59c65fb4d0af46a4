package ru.zenrenix.www.account.operations.presentation

/**
 * These are string keys, not numeric request codes, so each one must stay unique among the
 * screen's results.
 */
private const val FILTER_AND_SORT_REQUEST_CODE = "FILTER_AND_SORT_REQUEST_CODE"
private const val CALENDAR_REQUEST_CODE = "CALENDAR_REQUEST_CODE"
private const val ORDER_REQUEST_CODE = "ORDER_REQUEST_CODE"
/**
 * Day, month and year as two, two and four digits, for example 05.03.2024.
 */
private const val CHIP_DATE_FORMAT = "dd.MM.yyyy"

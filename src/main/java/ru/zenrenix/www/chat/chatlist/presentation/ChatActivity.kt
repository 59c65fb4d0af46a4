package ru.zenrenix.www.chat.chatlist.presentation

private const val TEMPLATE_MESSAGE = "TEMPLATE_MESSAGE"
private const val DELETE_MESSAGE_REQUEST_CODE = "DELETE_MESSAGE_REQUEST_CODE"
private const val RESULT_MAP_POINT = "RESULT_MAP_POINT"
/**
 * Wraps a latitude and longitude pair at five decimals in ### markers, for example
 * ###{"coords":[55.75580,37.61730]}###. A %.5f without a locale follows the default locale, so the
 * decimal separator may be a comma.
 */
private const val MAP_LOCATION_FORMAT = "###{\"coords\":[%.5f,%.5f]}###"

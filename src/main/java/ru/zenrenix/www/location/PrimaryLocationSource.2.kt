package ru.zenrenix.www.location

private const val MAX_ACCURACY = 1000

private const val MIN_DISTANCE = 5f

private const val MAX_LOCATION_INTERVAL = 10L * 1000L

private const val MIN_SATELLITES = 3

private const val MAX_GPS_ACCURACY = 100

package ru.zenrenix.www.location.controller

private const val MAX_LOCATION_INTERVAL = 10L * 1000L

private const val NO_CONNECTION_LOCATION_INTERVAL = 15L * 1000L

private const val OLD_SERVER_LOCATION_INTERVAL = 15L * 1000L

private const val MAX_ACCURACY = 1000

private const val MAX_ANGLE = 340

private const val MIN_ANGLE = 20

private const val MIN_DISTANCE = 20f

private const val MIN_SATELLITES = 3

private const val MIN_SOUND_INTERVAL = 3L * 1000L

private const val FOUND_LOCATION_SOUND_INTERVAL = 1000L

private const val LOST_LOCATION_SOUND_INTERVAL = 60L * 1000L

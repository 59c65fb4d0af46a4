package ru.zenrenix.www.map.core.data

/**
 * No location of the device is known yet.
 */
class NoMyLocationException : Exception()

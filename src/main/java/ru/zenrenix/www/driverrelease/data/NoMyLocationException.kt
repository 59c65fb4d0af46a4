package ru.zenrenix.www.driverrelease.data

/**
 * The driver's location is not known yet, so no route can be calculated.
 */
class NoMyLocationException : Exception()

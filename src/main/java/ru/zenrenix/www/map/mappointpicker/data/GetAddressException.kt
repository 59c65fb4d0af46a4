package ru.zenrenix.www.map.mappointpicker.data

/**
 * The server answered that it found no address.
 */
class GetAddressException : Exception()

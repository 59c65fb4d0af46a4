package ru.zenrenix.www.view

/**
 * A pin holds at most 4 characters.
 */
private const val MAX_LENGTH = 4 // max length of a pin.

/*
 * Defines a two-part format joined by an underscore, and that underscore as the divider.
 */
package ru.zenrenix.www.chat.controller

internal const val OUT_COMING_MESSAGE_UUID_FORMAT = "%s_%s"
internal const val OUT_COMING_MESSAGE_UUID_DIVIDER = "_"

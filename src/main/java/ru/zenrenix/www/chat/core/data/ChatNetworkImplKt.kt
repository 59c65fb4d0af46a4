/*
 * State codes for delivered and read messages, shared by sending and history decoding.
 */
package ru.zenrenix.www.chat.core.data

internal const val MESSAGE_STATUS_IS_DELIVERED_CODE = 3

internal const val MESSAGE_STATUS_IS_READ_CODE = 4

package ru.zenrenix.www.core.presentation.extensions

import ru.zenrenix.www.utils.Utils

/**
 * MD5 of the bytes as hex, the same form as the legacy code sends.
 */
fun ByteArray.getMD5Hash(): String = Utils.getMD5Hash(this)

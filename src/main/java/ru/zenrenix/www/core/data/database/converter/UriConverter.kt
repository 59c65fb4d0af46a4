/*
 * Two one-line functions map a nullable String to a parsed Uri and a Uri back to its text.
 */
package ru.zenrenix.www.core.data.database.converter

import android.net.Uri

/**
 * Stores a Uri as its string form. Null passes through unchanged in both directions.
 */
class UriConverter {

    fun stringToUri(value: String?): Uri? = value?.let { Uri.parse(it) }

    fun uriToString(uri: Uri?): String? = uri?.toString()
}

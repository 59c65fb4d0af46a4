package ru.zenrenix.www.core.presentation.file

/**
 * Media store columns of one file; a field is null when the column is absent.
 */
data class MediaInfo(
    val id: Long?,
    val displayName: String?,
    val relativePath: String?,
    val data: String?,
    val width: Int?,
    val height: Int?,
    val size: Long?
)

/*
 * Maps each MediaType to the MediaStore collection URI to query or insert into, chosen by Android
 * version, and to its column names. From Android Q, reads use the external volume, which spans all
 * external volumes, while writes target the primary one. Before Q, both use the type's
 * EXTERNAL_CONTENT_URI.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ru.zenrenix.www.core.presentation.file.MediaType

/**
 * Collection to read from: from Android Q the one of all volumes, before it the external one.
 */
val MediaType.readableMediaCollectionUri: Uri
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The when has no else, so a new MediaType entry fails to compile until it is mapped here
        // and in the other mappings.
        when (this) {
            MediaType.AUDIO -> MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            MediaType.IMAGE -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            MediaType.VIDEO -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }
    } else {
        externalContentUri
    }

/**
 * Collection to insert into: from Android Q the primary external volume.
 */
val MediaType.writableMediaCollectionUri: Uri
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        when (this) {
            MediaType.AUDIO -> MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            MediaType.IMAGE -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            MediaType.VIDEO -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
    } else {
        externalContentUri
    }

private val MediaType.externalContentUri: Uri
    get() = when (this) {
        // Before Android Q there is one external collection per type, used for both reading and
        // writing.
        MediaType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

// The column names are the same in every media collection.

val MediaType.columnId: String
    get() = MediaStore.MediaColumns._ID

val MediaType.columnDisplayName: String
    get() = MediaStore.MediaColumns.DISPLAY_NAME

/**
 * DATA is deprecated from Android Q, where RELATIVE_PATH and DISPLAY_NAME locate a file instead.
 */
@Suppress("DEPRECATION")
val MediaType.columnData: String
    get() = MediaStore.MediaColumns.DATA

/**
 * RELATIVE_PATH exists only from Android Q, so queries on older devices cannot use it.
 */
val MediaType.columnRelativePath: String
    get() = MediaStore.MediaColumns.RELATIVE_PATH

val MediaType.columnWidth: String
    get() = MediaStore.MediaColumns.WIDTH

val MediaType.columnHeight: String
    get() = MediaStore.MediaColumns.HEIGHT

val MediaType.columnSize: String
    get() = MediaStore.MediaColumns.SIZE

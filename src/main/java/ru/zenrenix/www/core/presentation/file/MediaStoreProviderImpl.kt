/*
 * Wraps the Android ContentResolver to create, find, read, write, delete and describe media
 * entries in the shared MediaStore, with per-media-type column names and collection Uris supplied
 * by MediaType extension properties. insert returns a content Uri. getContentUri finds an existing
 * entry's Uri by display name. The stream, descriptor, thumbnail, info and orientation methods
 * then work on such a Uri. Failures mostly surface as IllegalStateException from error() with a
 * fixed message; getImageOrientation and isFileExist are the exceptions to this.
 */
package ru.zenrenix.www.core.presentation.file

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.Environment
import android.provider.MediaStore
import android.util.Size

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

import javax.inject.Inject

import ru.zenrenix.www.core.presentation.extensions.columnData
import ru.zenrenix.www.core.presentation.extensions.columnDisplayName
import ru.zenrenix.www.core.presentation.extensions.columnHeight
import ru.zenrenix.www.core.presentation.extensions.columnId
import ru.zenrenix.www.core.presentation.extensions.columnRelativePath
import ru.zenrenix.www.core.presentation.extensions.columnSize
import ru.zenrenix.www.core.presentation.extensions.columnWidth
import ru.zenrenix.www.core.presentation.extensions.readableMediaCollectionUri
import ru.zenrenix.www.core.presentation.extensions.writableMediaCollectionUri

/**
 * Stateless apart from the injected application Context and ContentResolver, so every call goes
 * straight to the resolver.
 */
internal class MediaStoreProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val contentResolver: ContentResolver
) : MediaStoreProvider {

    /**
     * Builds the ContentValues for a new row and inserts it into the type's writable collection.
     * The row's location is written differently depending on the OS version.
     */
    override fun insert(
        mediaType: MediaType,
        fileName: String,
        directoryName: String?,
        contentValues: ContentValues?
    ): Uri {
        val writableMediaCollectionUri = mediaType.writableMediaCollectionUri
        val newContentValues = ContentValues().apply {
            put(mediaType.columnDisplayName, fileName)

            // On Android Q and later the location is a relative path under the shared media
            // folder. With no directoryName, no path is put and the system chooses the default
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                directoryName?.let { savedDirectoryName ->
                    val firstDirectoryName = when (mediaType) {
                        MediaType.AUDIO -> Environment.DIRECTORY_MUSIC
                        MediaType.VIDEO -> Environment.DIRECTORY_MOVIES
                        MediaType.IMAGE -> Environment.DIRECTORY_PICTURES
                    }
                    // For example, IMAGE with directoryName "Trips" gives the relative path
                    // "Pictures/TMDriver/Trips", using the platform's DIRECTORY_PICTURES value.
                    put(
                        mediaType.columnRelativePath,
                        "$firstDirectoryName/TMDriver/$savedDirectoryName"
                    )
                }
            } else {
                // Below Q the row stores an absolute file path inside this app's external files
                // directory for the matching media folder.
                val directory = when (mediaType) {
                    MediaType.AUDIO -> Environment.DIRECTORY_MUSIC
                    MediaType.VIDEO -> Environment.DIRECTORY_MOVIES
                    MediaType.IMAGE -> Environment.DIRECTORY_PICTURES
                }
                // getExternalFilesDir can return null, for example when external storage is
                // unavailable, and that case aborts the insert.
                val filePath = context.getExternalFilesDir(directory)?.path
                    ?: error(INSERT_EXCEPTION)
                // If the subdirectory neither exists nor can be created by mkdir, fileDir is null.
                // The file then lands directly in filePath. mkdir creates only one level, so a
                // nested directoryName whose parent is missing also falls back.
                val fileDir = directoryName?.let { existDirName ->
                    val newDir = File("$filePath/$existDirName")
                    when {
                        newDir.exists() -> "${newDir.path}/$fileName"
                        newDir.mkdir() -> "${newDir.path}/$fileName"
                        else -> null
                    }
                }
                put(mediaType.columnData, fileDir ?: "$filePath/$fileName")
            }
            // Caller values are added last, so they override the display name or path set above
            // when they use the same keys.
            contentValues?.let { savedContentValues ->
                putAll(savedContentValues)
            }
        }

        // The resolver returns null when the provider refuses the row; that is turned into an
        // IllegalStateException.
        return contentResolver.insert(writableMediaCollectionUri, newContentValues)
            ?: error(INSERT_EXCEPTION)
    }

    /**
     * Updates the rows addressed by contentUri with no extra filter. It returns the row count
     * reported by the resolver.
     */
    override fun update(contentUri: Uri, contentValues: ContentValues): Int =
        contentResolver.update(contentUri, contentValues, null, null)

    override fun delete(contentUri: Uri): Int = contentResolver.delete(contentUri, null, null)

    /**
     * Looks up an entry by display name and returns the first matching row's Uri built from the
     * collection Uri and its id. It throws if nothing matches or the query fails.
     */
    override fun getContentUri(
        mediaType: MediaType,
        fileName: String,
        selection: String?,
        selectionArgs: Array<String>?
    ): Uri {
        val mediaCollectionUri: Uri = mediaType.readableMediaCollectionUri
        val columnId: String = mediaType.columnId
        val columnDisplayName: String = mediaType.columnDisplayName
        return contentResolver.query(
            /* uri = */ mediaCollectionUri,
            /* projection = */ arrayOf(columnId),
            /* selection = */ when (selection) {
            // fileName is always the first bind argument. For example, selection "size > ?" with
            // args ["0"] becomes "name = ? and size > ?" with args [fileName, "0"], so extra
            // placeholders must follow fileName's.
            null -> "$columnDisplayName = ?"
            else -> "$columnDisplayName = ? and $selection"
        },
            /* selectionArgs = */ when (selectionArgs) {
            null -> arrayOf(fileName)
            else -> (arrayOf(fileName) + selectionArgs)
        },
            /* sortOrder = */ null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first row is used, so with duplicate display names the result depends
                // on the provider's default order.
                ContentUris.withAppendedId(
                    /* contentUri = */ mediaCollectionUri,
                    /* id = */ cursor.getLong(cursor.getColumnIndex(columnId))
                )
            } else {
                null
            }
        } ?: error(GET_CONTENT_URI_EXCEPTION)
    }

    override fun getInputStream(contentUri: Uri): InputStream {
        return contentResolver.openInputStream(contentUri) ?: error(INPUT_STREAM_EXCEPTION)
    }

    override fun getOutputStream(contentUri: Uri): OutputStream {
        return contentResolver.openOutputStream(contentUri) ?: error(OUTPUT_STREAM_EXCEPTION)
    }

    /**
     * Opens a real stream only to probe that the Uri resolves; the stream is closed before
     * returning.
     */
    override fun isFileExist(contentUri: Uri): Boolean {
        return try {
            // A null stream counts as missing. The `use` closes the stream immediately because
            // only successful opening matters.
            contentResolver.openInputStream(contentUri)?.use { true } == true
        } catch (e: FileNotFoundException) {
            false
        }
    }

    /**
     * mode is passed through as the resolver's open mode string, such as "r" or "w".
     */
    override fun getAssetFileDescriptor(contentUri: Uri, mode: String): AssetFileDescriptor {
        return contentResolver.openAssetFileDescriptor(contentUri, mode)
            ?: error(ASSET_FILE_DESCRIPTOR_EXCEPTION)
    }

    /**
     * Delegates to ContentResolver.loadThumbnail. The size is a requested bound, and signal lets a
     * caller cancel a slow decode.
     */
    override fun getThumbnail(
        contentUri: Uri,
        width: Int,
        height: Int,
        signal: CancellationSignal
    ): Bitmap {
        return contentResolver.loadThumbnail(
            /* uri = */ contentUri,
            /* size = */ Size(width, height),
            /* signal = */ signal
        )
    }

    /**
     * Reads one row of metadata for contentUri. Each field is null when its column is not in the
     * cursor.
     */
    override fun getMediaInfo(mediaType: MediaType, contentUri: Uri): MediaInfo {
        val columnId: String = mediaType.columnId
        val columnDisplayName: String = mediaType.columnDisplayName
        val columnData: String = mediaType.columnData
        // The relative-path column is only requested on Q and later, keeping the projection to
        // columns the code uses per version.
        val columnRelativePath: String? = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> mediaType.columnRelativePath
            else -> null
        }
        val columnWidth: String = mediaType.columnWidth
        val columnHeight: String = mediaType.columnHeight
        val columnSize: String = mediaType.columnSize
        val projection = arrayOf(
            columnId,
            columnDisplayName,
            columnData,
            columnWidth,
            columnHeight,
            columnSize
        ).let {
            when {
                // requireNotNull cannot fail here, because columnRelativePath is non-null under
                // the same version condition.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> it + requireNotNull(
                    columnRelativePath
                )
                else -> it
            }
        }

        return contentResolver.query(contentUri, projection, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for an absent column. The takeIf checks below map
                    // that to a null field instead of a cursor exception.
                    val idColumn = cursor.getColumnIndex(columnId)
                    val displayNameColumn = cursor.getColumnIndex(columnDisplayName)
                    val relativePathColumn = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> cursor.getColumnIndex(
                            requireNotNull(columnRelativePath)
                        )
                        else -> -1
                    }
                    val dataColumn = cursor.getColumnIndex(columnData)
                    val widthColumn = cursor.getColumnIndex(columnWidth)
                    val heightColumn = cursor.getColumnIndex(columnHeight)
                    val sizeColumn = cursor.getColumnIndex(columnSize)
                    MediaInfo(
                        id = idColumn.takeIf { it > -1 }?.let { cursor.getLong(it) },
                        displayName = displayNameColumn.takeIf { it > -1 }
                            ?.let { cursor.getString(it) },
                        relativePath = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> relativePathColumn.takeIf { it > -1 }
                                ?.let { cursor.getString(it) }
                            else -> null
                        },
                        data = dataColumn.takeIf { it > -1 }?.let { cursor.getString(it) },
                        width = widthColumn.takeIf { it > -1 }?.let { cursor.getInt(it) },
                        height = heightColumn.takeIf { it > -1 }?.let { cursor.getInt(it) },
                        size = sizeColumn.takeIf { it > -1 }?.let { cursor.getLong(it) },
                    )
                } else {
                    null
                }
            }
            ?: error(GET_MEDIA_INFO_EXCEPTION)
    }

    /**
     * Maps the stored rotation in degrees to the enum. 90, 180 and 270 map to their own values,
     * and any other value becomes ORIENTATION_0. A null cursor, empty result or missing column
     * also yields ORIENTATION_0, so this method never throws for an unreadable entry.
     */
    override fun getImageOrientation(contentUri: Uri): ImageOrientation {
        return contentResolver.query(
            /* uri = */ contentUri,
            /* projection = */ arrayOf(MediaStore.Images.Media.ORIENTATION),
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* sortOrder = */ null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                if (orientationColumn >= 0) {
                    when (cursor.getInt(orientationColumn)) {
                        90 -> ImageOrientation.ORIENTATION_90
                        180 -> ImageOrientation.ORIENTATION_180
                        270 -> ImageOrientation.ORIENTATION_270
                        else -> ImageOrientation.ORIENTATION_0
                    }
                } else {
                    ImageOrientation.ORIENTATION_0
                }
            } else {
                ImageOrientation.ORIENTATION_0
            }
        } ?: ImageOrientation.ORIENTATION_0
    }

    /**
     * Messages passed to error(), which throws IllegalStateException carrying this text. Callers
     * can tell which operation failed by the message.
     */
    private companion object {
        const val INSERT_EXCEPTION = "INSERT_EXCEPTION"
        const val GET_CONTENT_URI_EXCEPTION = "GET_CONTENT_URI_EXCEPTION"
        const val INPUT_STREAM_EXCEPTION = "INPUT_STREAM_EXCEPTION"
        const val OUTPUT_STREAM_EXCEPTION = "OUTPUT_STREAM_EXCEPTION"
        const val ASSET_FILE_DESCRIPTOR_EXCEPTION = "ASSET_FILE_DESCRIPTOR_EXCEPTION"
        const val GET_MEDIA_INFO_EXCEPTION = "GET_MEDIA_INFO_EXCEPTION"
    }
}

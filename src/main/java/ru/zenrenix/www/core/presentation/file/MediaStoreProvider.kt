/*
 * Declares the contract for working with media items addressed by content Uris. An item is first
 * inserted or looked up to obtain a Uri. That Uri is then used for streams, metadata, orientation,
 * thumbnails, updates and deletion. Several lookups and stream calls are declared to throw
 * IOException or FileNotFoundException.
 */
package ru.zenrenix.www.core.presentation.file

import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.net.Uri
import android.os.CancellationSignal
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface MediaStoreProvider {

    /**
     * Returns null when no info is available for the given Uri and media type.
     */
    @Throws(IOException::class)
    fun getMediaInfo(mediaType: MediaType, contentUri: Uri): MediaInfo?

    fun insert(mediaType: MediaType, fileName: String, directoryName: String? = null, contentValues: ContentValues? = null): Uri?

    @Throws(IOException::class)
    fun getContentUri(mediaType: MediaType, fileName: String, selection: String? = null, selectionArgs: Array<String>? = null): Uri?

    fun delete(contentUri: Uri): Int

    /**
     * Both stream accessors may return null, and they are declared to throw FileNotFoundException
     * for a missing Uri.
     */
    @Throws(FileNotFoundException::class)
    fun getOutputStream(contentUri: Uri): OutputStream?

    @Throws(FileNotFoundException::class)
    fun getInputStream(contentUri: Uri): InputStream?

    fun isFileExist(contentUri: Uri): Boolean

    fun update(contentUri: Uri, contentValues: ContentValues): Int

    @Throws(IOException::class)
    fun getImageOrientation(contentUri: Uri): ImageOrientation

    /**
     * The CancellationSignal lets the caller abort a slow thumbnail load.
     */
    @Throws(IOException::class)
    fun getThumbnail(contentUri: Uri, width: Int, height: Int, signal: CancellationSignal): Bitmap?

    @Throws(FileNotFoundException::class)
    fun getAssetFileDescriptor(contentUri: Uri, mode: String): AssetFileDescriptor?

}

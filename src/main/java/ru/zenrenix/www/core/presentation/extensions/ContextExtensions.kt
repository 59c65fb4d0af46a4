/*
 * Context helpers for toasts, files in the app's private storage, image re-encoding, dp conversion
 * and resource URIs. saveFile, getFiles and getFileHash catch every failure, while copyImage lets
 * its errors propagate.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File
import java.io.FileOutputStream

import ru.zenrenix.www.core.domain.LogUtils

private const val FILE_EXTENSION_DELIMITER = '.'

fun Context.showToastLong(message: String, pos: Int) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    // -1 top, 0 centre, any other value bottom.
    toast.setGravity(
        when (pos) {
            -1 -> Gravity.TOP
            0  -> Gravity.CENTER
            +1 -> Gravity.BOTTOM
            else -> Gravity.BOTTOM
        },
        0,
        0
    )
    toast.show()
}

fun Context.saveFile(fileName: String, fileBody: ByteArray) {
    try {
        // MODE_PRIVATE replaces any existing file of that name; errors are only logged, so callers
        // cannot tell that the write failed.
        openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream ->
            outputStream.write(fileBody)
        }
    } catch (ex: Throwable) {
        LogUtils.error(ex)
    }
}

fun Context.getFiles(extension: String): List<File> {
    return try {
        // Compares everything after the first dot: 'a.jpg' matches 'jpg', 'a.b.jpg' yields
        // 'b.jpg', and a name with no dot is compared whole.
        filesDir.listFiles { _, name -> name.substringAfter(FILE_EXTENSION_DELIMITER) == extension }?.toList()
            ?: listOf()
    } catch (ignored: Throwable) {
        listOf()
    }
}

fun Context.getFileHash(fileName: String): String {
    return try {
        val fileBody = openFileInput(fileName).use { inputStream ->
            val size = inputStream.available()
            val bytes = ByteArray(size)
            inputStream.read(bytes)
            bytes
        }
        fileBody.getMD5Hash()
    } catch (ex: Throwable) {
        // Any failure gives an empty string after logging.
        LogUtils.error(ex)
        ""
    }
}

fun Context.copyImage(image: Uri, width: Int, height: Int, destinationPath: String, quality: Int = 95) {
    FileOutputStream(destinationPath).use { outputPath ->
        val futureTarget = Glide.with(this)
            .asBitmap()
            .load(image)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_RGB_565)
            .submit(width, height)
        // Blocks until Glide has decoded the image, so this must run off the main thread.
        val bitmap = futureTarget.get()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputPath)
        // Releases the bitmap back to Glide once it has been written.
        Glide.with(this).clear(futureTarget)
    }
}

fun Context.dpToPixel(dp: Int): Int {
    // Truncates: 10 dp at density 2.625 gives 26.25, returned as 26.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

fun Context.getResourceUri(resource: Int): Uri {
    with(resources) {
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(getResourcePackageName(resource))
            .appendPath(getResourceTypeName(resource))
            .appendPath(getResourceEntryName(resource))
            .build()
    }
}

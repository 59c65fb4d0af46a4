/*
 * Estimates pixel dimensions that bring an image within a byte budget given in mebibytes. Width,
 * height and size come from MediaStore, with the image header and file descriptor as fallbacks.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.graphics.BitmapFactory
import android.net.Uri

import kotlin.Pair
import kotlin.math.pow
import kotlin.math.sqrt

import ru.zenrenix.www.core.presentation.file.ImageOrientation
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider
import ru.zenrenix.www.core.presentation.file.MediaType

fun MediaStoreProvider.calcImageWidthHeight(contentUri: Uri, maxSize: Float): Pair<Int, Int> {
    val mediaInfo = getMediaInfo(MediaType.IMAGE, contentUri)
    var width = mediaInfo?.width ?: 0
    var height = mediaInfo?.height ?: 0
    var size = mediaInfo?.size ?: 0L
    val orientation = getImageOrientation(contentUri)
    // When the image is rotated by 90 or 270 degrees, the displayed width is the stored height.
    if (orientation == ImageOrientation.ORIENTATION_90 || orientation == ImageOrientation.ORIENTATION_270) {
        val tmp = width;
        width = height;
        height = tmp
    }
    // Decoding bounds reads only the header, not the pixels.
    if (width == 0 || height == 0) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(getInputStream(contentUri), null, options)
        width = options.outWidth
        height = options.outHeight
    }
    if (size == 0L) {
        size = getAssetFileDescriptor(contentUri, "r").use { assetFileDescriptor -> assetFileDescriptor?.length ?: 0L }
    }
    val maxImageSize = maxSize * 2.0.pow(20)
    // Area grows with the square of the side: 8 MiB against a 2 MiB budget gives a ratio of 4 and
    // a sqrt of 2, so 4000x3000 becomes 2000x1500.
    val sqrt = sqrt(size / maxImageSize)
    // Up to 10% over budget, or a size of zero, keeps the original dimensions.
    return if (sqrt > 1.1f) {
        Pair((width / sqrt).toInt(), (height / sqrt).toInt())
    } else {
        Pair(width, height)
    }
}

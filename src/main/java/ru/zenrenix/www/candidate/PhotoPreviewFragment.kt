/*
 * Dialog that shows a photo from a Uri and lets the user ask to take it again. newInstance puts
 * the request code, Uri and photo item id into the arguments. onCreateView reads them back to load
 * the image and, on the retake button, posts a fragment result under the request code carrying the
 * item id, then closes the dialog. The listener registered for that request code reads the id
 * under the public ARGUMENT_PHOTO_ITEM_ID key.
 */
package ru.zenrenix.www.candidate

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zenrenix.www.candidate.databinding.DialogPhotoPreviewBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener

/**
 * Shows a taken photo; "take again" sends the photo item id back under the request code.
 */
class PhotoPreviewFragment : DialogFragment() {

    companion object {
        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        private const val ARGUMENT_URI = "ARGUMENT_URI"
        const val ARGUMENT_PHOTO_ITEM_ID = "ARGUMENT_PHOTO_ITEM_ID"

        /**
         * The values live in the arguments bundle, so they are kept when the system recreates the
         * dialog.
         */
        @JvmStatic
        fun newInstance(requestCode: String, uri: Uri, photoItemId: Long) = PhotoPreviewFragment().apply {
            arguments = bundleOf(
                ARGUMENT_REQUEST_CODE to requestCode,
                ARGUMENT_URI to uri,
                ARGUMENT_PHOTO_ITEM_ID to photoItemId
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogPhotoPreviewBinding.inflate(inflater, container, false)
        val arguments = requireArguments()

        // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache, so a later
        // load of the same Uri never comes from a disk-cached copy; the memory cache is not
        // switched off here.
        Glide.with(this)
            .load(arguments.getParcelable<Uri>(ARGUMENT_URI))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.imagePhoto)

        binding.buttonRetake.setThrottleClickListener {
            // requireNotNull throws if the request code is missing, and getLong gives 0 when no id
            // was stored.
            setFragmentResult(
                requireNotNull(arguments.getString(ARGUMENT_REQUEST_CODE)),
                bundleOf(ARGUMENT_PHOTO_ITEM_ID to arguments.getLong(ARGUMENT_PHOTO_ITEM_ID))
            )
            dismiss()
        }
        return binding.root
    }
}

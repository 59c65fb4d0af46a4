/*
 * Renders a PhotoInspectionItem into a recycled row view and forwards row clicks to a callback.
 * Each bind rewrites every visible property: the angle label, the status text and its colour, the
 * progress bar and the photo. Old values from an earlier item therefore never persist. The photo
 * view is 50dp square when there is no photo and 100dp when there is one. Glide then loads the URI
 * into it, or a fallback icon.
 */
package ru.zenrenix.www.photoinspection.screen.presentation.adapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zenrenix.www.core.presentation.extensions.dpToPixel
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.photoinspection.R
import ru.zenrenix.www.photoinspection.databinding.PhotoInspectionItemBinding
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionStatus

class PhotoInspectionViewHolder(
    itemView: View,
    private val onItemClick: (PhotoInspectionItem) -> Unit
) : BaseViewHolder<PhotoInspectionItem>(itemView) {

    private val binding = PhotoInspectionItemBinding.bind(itemView)

    override fun bind(listItem: PhotoInspectionItem) {
        // This is reassigned on every bind, so the lambda captures the item now shown and not one
        // from an earlier use of this recycled view.
        itemView.setThrottleClickListener {
            onItemClick(listItem)
        }

        renderCameraAngle(listItem)
        renderSendStatus(listItem)
        renderSendProgress(listItem)
        renderPhoto(listItem)
    }

    private fun renderCameraAngle(listItem: PhotoInspectionItem) {
        binding.cameraAngle.text = listItem.cameraAngle
    }

    private fun renderSendStatus(listItem: PhotoInspectionItem) {
        val status = when (listItem.status) {
            PhotoInspectionStatus.WAITING_PHOTO -> itemView.context.getString(R.string.waiting_snapshot)
            PhotoInspectionStatus.WAITING_SEND -> itemView.context.getString(R.string.waiting_upload)
            PhotoInspectionStatus.IN_QUEUE -> itemView.context.getString(R.string.in_queue)
            // The percent sign is escaped as "%%". A sendProgress of 42 is shown as "42%".
            PhotoInspectionStatus.SENDING -> "%s%%".format(listItem.sendProgress)
            PhotoInspectionStatus.COMPLETE -> itemView.context.getString(R.string.finished)
            PhotoInspectionStatus.ERROR -> itemView.context.getString(R.string.s_photo_send_error)
        }
        // Only ERROR is shown in red. The colour is set on every bind so a recycled error row does
        // not stay red.
        val statusTextColor = if (listItem.status == PhotoInspectionStatus.ERROR) R.color.red else R.color.uikit_title

        binding.sendStatus.apply {
            text = status
            setTextColor(ContextCompat.getColor(itemView.context, statusTextColor))
        }
    }

    private fun renderSendProgress(listItem: PhotoInspectionItem) {
        binding.sendProgress.apply {
            // The bar is shown only while SENDING, but its progress value is updated in every
            // state.
            isVisible = listItem.status == PhotoInspectionStatus.SENDING
            progress = listItem.sendProgress
        }
    }

    private fun renderPhoto(listItem: PhotoInspectionItem) {
        // Sizes are in dp and are converted to pixels below. For example, a null photo gives a
        // 50dp square.
        val photoSize = if (listItem.photo == null) 50 else 100

        binding.photo.apply {
            val photoSizeInPixel = itemView.context.dpToPixel(photoSize)
            // The layout is redone only when the size actually changes. The old image is cleared
            // first so it is not drawn at the new size before Glide finishes.
            if (layoutParams.width != photoSizeInPixel || layoutParams.height != photoSizeInPixel) {
                setImageDrawable(null)
                layoutParams.width = photoSizeInPixel
                layoutParams.height = photoSizeInPixel
                requestLayout()
            }
        }

        // A null URI makes Glide show the fallback icon. RGB_565 uses two bytes per pixel instead
        // of four, and centerInside scales the image to fit without cropping.
        Glide.with(itemView.context)
            .load(listItem.photo)
            .fallback(R.drawable.ic_candidate_photo2)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_RGB_565)
            .centerInside()
            .into(binding.photo)
    }
}

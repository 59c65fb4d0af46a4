/*
 * Binds one photo item to its row: the camera angle text, an error label shown only for ERROR
 * status, and a square preview loaded with Glide. It then applies the item's clickable flag. A tap
 * disables the row before passing the item on, so the row is clickable again only when a rebind
 * carries clickable true.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoStatus
import ru.zenrenix.www.candidate.databinding.PhotoInspectionCandidateItemBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

class CandidatePhotoViewHolder(
    itemView: View,
    private val onItemClick: (CandidatePhotoItem) -> Unit
) : BaseViewHolder<CandidatePhotoItem>(itemView) {

    private val binding = PhotoInspectionCandidateItemBinding.bind(itemView)

    override fun bind(listItem: CandidatePhotoItem) {
        itemView.setThrottleClickListener {
            // block further clicks until the model makes the items clickable again
            renderClickableItem(false)
            onItemClick(listItem)
        }

        renderCameraAngle(listItem)

        renderError(listItem)
        renderPhoto(listItem)

        // Applied last so the row follows the model's flag, undoing a false left by an earlier tap
        // on this reused holder.
        renderClickableItem(listItem.clickable)
    }

    private fun renderCameraAngle(listItem: CandidatePhotoItem) {
        binding.cameraAngle.text = listItem.cameraAngle
    }

    internal fun renderClickableItem(clickable: Boolean) {
        itemView.isClickable = clickable
    }

    private fun renderError(listItem: CandidatePhotoItem) {
        with(binding.textError) {
            text = itemView.context.getString(R.string.s_photo_send_error)
            visibility = if (listItem.status == CandidatePhotoStatus.ERROR) View.VISIBLE else View.GONE
        }
    }

    private fun renderPhoto(listItem: CandidatePhotoItem) {
        val photoSize: Int
        with(binding.photo) {
            photoSize = itemView.context.resources.getDimensionPixelSize(R.dimen.candidate_preview_photo_size)

            // The image is cleared and a layout requested only when the size differs, so rebinding
            // an already sized view skips the extra layout pass.
            if (layoutParams.width != photoSize || layoutParams.height != photoSize) {
                setImageDrawable(null)
                layoutParams.width = photoSize
                layoutParams.height = photoSize
                requestLayout()
            }
        }

        // A null photo shows the fallback drawable and a failed load shows the error drawable.
        // Nothing is written to the disk cache, and RGB_565 decoding lowers bitmap memory.
        Glide.with(itemView.context)
            .load(listItem.photo)
            .fallback(R.drawable.ic_candidate_photo2)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.drawable.ic_candidate_photo2)
            .format(DecodeFormat.PREFER_RGB_565)
            .centerCrop()
            .into(binding.photo)
    }
}

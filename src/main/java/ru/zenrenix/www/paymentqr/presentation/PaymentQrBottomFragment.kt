/*
 * A bottom-sheet fragment that shows a payment QR code along with a coloured status line, and
 * toggles the progress, success, error and refresh views. The PaymentQrCodeView render methods are
 * called from outside and each one changes only the views it names, so the screen state is
 * whatever the latest calls left behind. The only thing the fragment sends back is a tap on the
 * refresh image, which goes to presenter.onRefreshClick. Callers create it through newInstance,
 * which puts the order id into the arguments.
 */
package ru.zenrenix.www.paymentqr.presentation

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.R
import ru.zenrenix.www.databinding.FragmentPaymentQrCodeBinding
import ru.zenrenix.www.paymentqr.domain.PaymentQrLoadingStatus
import ru.zenrenix.www.paymentqr.domain.QrCodeImage

@AndroidEntryPoint
class PaymentQrBottomFragment : Hilt_PaymentQrBottomFragment(), PaymentQrCodeView {

    /**
     * Passing false means the view is not attached to the container here, because the fragment
     * framework adds the returned root itself.
     */
    override fun inflateBinding(container: ViewGroup?): FragmentPaymentQrCodeBinding {
        return FragmentPaymentQrCodeBinding.inflate(layoutInflater, container, false)
    }

    /**
     * This when is an expression over every status, so adding a new PaymentQrLoadingStatus will
     * not compile until a branch is added for it. None and Accept show the same text and
     * in-progress colour. requireContext throws if the fragment is not attached.
     */
    override fun renderLoadingStatus(status: PaymentQrLoadingStatus) = when (status) {
        PaymentQrLoadingStatus.None -> {
            binding.textPaymentStatus.text = getString(R.string.s_getting_qr_code)
            // The background is taken from a colour resource, so getDrawable returns a plain
            // colour drawable rather than a shaped one.
            binding.textPaymentStatus.background = ContextCompat.getDrawable(requireContext(), R.color.status_in_progress)
        }
        PaymentQrLoadingStatus.NotFound -> {
            binding.textPaymentStatus.text = getString(R.string.s_qr_code_not_found)
            binding.textPaymentStatus.background = ContextCompat.getDrawable(requireContext(), R.color.status_error)
        }
        PaymentQrLoadingStatus.Accept -> {
            binding.textPaymentStatus.text = getString(R.string.s_getting_qr_code)
            binding.textPaymentStatus.background = ContextCompat.getDrawable(requireContext(), R.color.status_in_progress)
        }
        PaymentQrLoadingStatus.InProgress -> {
            binding.textPaymentStatus.text = getString(R.string.s_payment_with_qr_code_waiting)
            binding.textPaymentStatus.background = ContextCompat.getDrawable(requireContext(), R.color.status_in_progress)
        }
        PaymentQrLoadingStatus.SuccessPayment -> {
            binding.textPaymentStatus.text = getString(R.string.s_payment_with_qr_code_success)
            binding.textPaymentStatus.background = ContextCompat.getDrawable(requireContext(), R.color.status_accept)
        }
        PaymentQrLoadingStatus.ErrorConnection -> {
            binding.textPaymentStatus.text = getString(R.string.no_connecting)
            binding.textPaymentStatus.background = ContextCompat.getDrawable(requireContext(), R.color.status_error)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the hosting bottom sheet container fully transparent
        (view.parent as? View)?.apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
        binding.imageRefresh.setOnClickListener {
            presenter.onRefreshClick()
        }
    }

    override fun renderQrCode(qrCode: QrCodeImage) {
        val image = binding.imageQrCode
        when (qrCode) {
            // An empty image leaves whatever bitmap or SVG was drawn before still showing.
            QrCodeImage.EmptyImage -> Unit
            is QrCodeImage.PngImage -> image.setImageBitmap(qrCode.image)
            is QrCodeImage.SvgImage -> {
                // Memory and disk caching are both turned off, so loading the same source again
                // fetches it fresh instead of showing an earlier cached code.
                GlideToVectorYou
                    .init()
                    .with(image.context)
                    .getRequestBuilder()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(qrCode.image)
                    .into(image)
            }
        }
    }

    override fun renderProgressBar(visible: Boolean) {
        binding.progressBarQr
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * INVISIBLE keeps the QR image's space in the layout, so the surrounding views do not move
     * while it is hidden. The other toggles use GONE instead.
     */
    override fun renderQrCodeVisibility(visible: Boolean) {
        binding.imageQrCode
            .setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    override fun renderTitle(visible: Boolean) {
        binding.textAskClient.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun renderSuccessPayment(visible: Boolean) {
        binding.imageSuccessCheck.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun renderErrorConnection(visible: Boolean) {
        binding.imageError.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun renderRefreshButton(visible: Boolean) {
        binding.imageRefresh.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    companion object {

        const val PAYMENT_QR_ARGUMENT_ORDER_ID = "PAYMENT_QR_ARGUMENT_ORDER_ID"
        const val PAYMENT_QR_FRAGMENT_ARGUMENT_EXCEPTION = "PAYMENT_QR_FRAGMENT_ARGUMENT_EXCEPTION"

        /**
         * For example, newInstance(42) stores 42 under PAYMENT_QR_ARGUMENT_ORDER_ID. The id is
         * kept in the arguments Bundle, which the framework restores when it recreates the
         * fragment.
         */
        fun newInstance(orderId: Int): PaymentQrBottomFragment {
            return PaymentQrBottomFragment().apply {
                arguments = bundleOf(PAYMENT_QR_ARGUMENT_ORDER_ID to orderId)
            }
        }
    }
}

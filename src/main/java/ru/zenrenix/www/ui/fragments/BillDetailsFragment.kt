/*
 * Bill page that draws into one linear layout either the fiscal receipt QR text or the tariff
 * bill, chosen by the IS_QR argument. While its view exists it subscribes to
 * TaximeterData.updateBillSubject and redraws on each emission, on the main thread. The emitted
 * items are ignored; update() reads the current taximeter data instead.
 */
package ru.zenrenix.www.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.service.TaximeterData

/**
 * A page of the bill: its lines as the tariff script made them, or the fiscal receipt data that
 * the QR code of the receipt carries.
 */
class BillDetailsFragment : CommonFragment() {
    private var billDisposable: Disposable? = null

    /**
     * A missing argument bundle counts as the bill-lines page.
     */
    private val isQr: Boolean
        get() = arguments?.getBoolean(IS_QR) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bill_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription lives from view creation to onDestroyView, which disposes it so no
        // emission redraws a destroyed view; errors only go to the log.
        billDisposable = TaximeterData.updateBillSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update() }, LogUtils::error)
    }

    override fun onDestroyView() {
        billDisposable?.dispose()
        super.onDestroyView()
    }

    override fun update() {
        // With no view or no taximeter data the method returns early and the last drawn content
        // stays.
        val view = view ?: return
        val taximeter = Core.getTaximeterDataUnsafe() ?: return
        val layout = view.findViewById<LinearLayout>(R.id.bill_layout)
        if (isQr) {
            // Clearing first stops repeated emissions from stacking one QR text view per update.
            layout.removeAllViews()
            layout.addView(TextView(requireContext()).apply { text = taximeter.qrCode })
        } else {
            // A null bill leaves the layout as it was.
            taximeter.bill?.configureView(requireActivity(), layout)
        }
    }

    companion object {
        private const val IS_QR = "IS_QR"

        fun newInstance(isQr: Boolean) = BillDetailsFragment().apply { arguments = bundleOf(IS_QR to isQr) }
    }
}

/*
 * Shows an agreement text as HTML in a WebView, with a toolbar whose navigation button goes back.
 * The text travels only through the fragment arguments: newInstance stores it, and the lazy
 * property reads it the first time onViewCreated uses it.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.databinding.FragmentAddBankCardAgreementBinding
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@AndroidEntryPoint
class AddBankCardAgreementFragment : Hilt_AddBankCardAgreementFragment() {

    companion object {

        private const val ARGUMENT_AGREEMENT_TEXT = "ARGUMENT_AGREEMENT_TEXT"

        /**
         * Keeping the text in the arguments bundle rather than a field means the framework
         * restores it when the fragment is recreated.
         */
        fun newInstance(agreementText: String): AddBankCardAgreementFragment {
            return AddBankCardAgreementFragment().apply {
                arguments = bundleOf(ARGUMENT_AGREEMENT_TEXT to agreementText)
            }
        }
    }

    private lateinit var binding: FragmentAddBankCardAgreementBinding
    /**
     * Read on first access only; if the arguments or the key are absent it throws
     * IllegalArgumentException from onViewCreated.
     */
    private val argumentAgreementText: String by unsafeLazy {
        arguments?.getString(ARGUMENT_AGREEMENT_TEXT)
            ?: throw IllegalArgumentException("AddBankCardAgreementFragment: argument agreementText isn't specified")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddBankCardAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // The string is rendered as UTF-8 HTML with no base URL and no history URL, so it is
        // treated as markup, never fetched as an address.
        binding.webView.loadDataWithBaseURL(
            null,
            argumentAgreementText,
            "text/html",
            "UTF-8",
            null
        )
    }
}

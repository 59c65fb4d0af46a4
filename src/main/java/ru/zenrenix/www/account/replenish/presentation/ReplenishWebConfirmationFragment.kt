/*
 * Shows the payment gate's confirmation page in a WebView with JavaScript enabled. newInstance
 * packs a request code and a URL into the arguments. Both are read lazily from the arguments on
 * first access and throw IllegalArgumentException if missing, so the fragment must be created
 * through newInstance.
 */
package ru.zenrenix.www.account.replenish.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.databinding.FragmentReplenishWebConfirmationBinding
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Экран для подтверждения пополнения счета на cайте.
 * Единственная задача - встроить сайт подтверждения в WebView.
 */
@AndroidEntryPoint
class ReplenishWebConfirmationFragment : Hilt_ReplenishWebConfirmationFragment() {

    /**
     * Throws on first read if the arguments bundle is null or lacks the key.
     */
    private val argumentRequestCode by unsafeLazy {
        arguments?.getString(ARGUMENT_REQUEST_CODE)
            ?: throw IllegalArgumentException("ReplenishWebConfirmationFragment: argument request code isn't specified")
    }

    /**
     * Read only when onViewCreated loads the page, so a missing URL fails at that moment, not at
     * construction.
     */
    private val argumentUrl by unsafeLazy {
        arguments?.getString(ARGUMENT_URL)
            ?: throw IllegalArgumentException("ReplenishWebConfirmationFragment: argument url isn't specified")
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated, the first place that reads it.
     */
    private lateinit var binding: FragmentReplenishWebConfirmationBinding

    companion object {

        const val RESULT_IS_SUCCESS = "RESULT_IS_SUCCESS"

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        private const val ARGUMENT_URL = "ARGUMENT_URL"

        fun newInstance(
            requestCode: String,
            url: String
        ): ReplenishWebConfirmationFragment =
            ReplenishWebConfirmationFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_REQUEST_CODE to requestCode,
                    ARGUMENT_URL to url
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReplenishWebConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.webView.apply {
            // Enabled before loadUrl so the page's scripts run from the first load.
            settings.javaScriptEnabled = true
            loadUrl(argumentUrl)
        }
    }

}

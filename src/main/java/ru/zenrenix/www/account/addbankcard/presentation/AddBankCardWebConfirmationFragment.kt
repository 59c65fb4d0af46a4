/*
 * Opens the given URL in a JavaScript-enabled WebView and hides the progress bar when a page
 * finishes loading; the toolbar's navigation button goes back. The result is posted from
 * onDestroy, so it is sent however the screen ends, always with RESULT_IS_SUCCESS set to true. The
 * request code from newInstance is the key for that result. AddBankCardFragment reacts to any
 * result under its key by telling the presenter the web step has finished.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.databinding.FragmentAddBankCardWebConfirmationBinding
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@AndroidEntryPoint
class AddBankCardWebConfirmationFragment : Hilt_AddBankCardWebConfirmationFragment() {

    companion object {

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        private const val ARGUMENT_URL = "ARGUMENT_URL"

        const val RESULT_IS_SUCCESS = "RESULT_IS_SUCCESS"

        /**
         * Both values go into the arguments bundle, so they survive recreation of the fragment.
         */
        fun newInstance(requestCode: String, url: String): AddBankCardWebConfirmationFragment {
            return AddBankCardWebConfirmationFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_REQUEST_CODE to requestCode,
                    ARGUMENT_URL to url
                )
            }
        }
    }

    private lateinit var binding: FragmentAddBankCardWebConfirmationBinding
    /**
     * First read in onDestroy; missing arguments would throw IllegalArgumentException while the
     * fragment is being destroyed.
     */
    private val argumentRequestCode: String by unsafeLazy {
        arguments?.getString(ARGUMENT_REQUEST_CODE)
            ?: throw IllegalArgumentException("AddBankCardWebViewFragment: argument request code isn't specified")
    }
    /**
     * First read by loadUrl in onViewCreated; a missing URL throws there.
     */
    private val argumentUrl: String by unsafeLazy {
        arguments?.getString(ARGUMENT_URL)
            ?: throw IllegalArgumentException("AddBankCardWebViewFragment: argument url isn't specified")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddBankCardWebConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.webView.apply {
            // JavaScript is switched on before the first load, so the first page runs with it.
            settings.javaScriptEnabled = true

            webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                }

                // Runs for every page in the flow, redirects included. Nothing in this client
                // shows the bar again, so it stays hidden for later pages.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar.visibility = View.GONE
                }

                // Only reports the error; the request is neither proceeded nor cancelled.
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // primaryError is an int constant from SslError, so the toast shows a number;
                    // with a null error it shows "null".
                    Toast.makeText(context, "SSL Error: " + error?.primaryError, Toast.LENGTH_LONG)
                        .show()
                }
            }

            // The client is set before loading, so its callbacks also cover the first page.
            loadUrl(argumentUrl)
        }
    }

    override fun onDestroy() {
        // onDestroy also runs when the fragment is torn down to be recreated, so the result can be
        // posted before the user has finished the page.
        setFragmentResult(argumentRequestCode, bundleOf(RESULT_IS_SUCCESS to true))

        // The result is posted before the base class finishes destroying the fragment.
        super.onDestroy()
    }
}

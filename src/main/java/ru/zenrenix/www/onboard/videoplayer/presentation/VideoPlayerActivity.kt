/*
 * Plays a video by loading its page URL in a WebView, and on a fully loaded vk.com page injects a
 * script that starts the first video element and asks for fullscreen. Callers pass the URL and an
 * item id through show, which puts both in the intent extras. The WebChromeClient moves the page's
 * fullscreen view onto the window's decor view and restores the saved decor visibility and
 * orientation when it leaves. Pressing back stops loading and, only if progress reached 100,
 * returns the item id with RESULT_OK.
 */
package ru.zenrenix.www.onboard.videoplayer.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.onboard.R
import ru.zenrenix.www.onboard.databinding.ActivityVideoPlayerBinding

@AndroidEntryPoint
class VideoPlayerActivity : Hilt_VideoPlayerActivity(), VideoPlayerView {

    companion object {

        const val ARGUMENT_VIDEO_URL = "ARGUMENT_VIDEO_ID"
        const val ARGUMENT_ITEM_ID = "ARGUMENT_ITEM_ID"

        fun show(context: Context, url: String, itemId: Long) =
            Intent(context, VideoPlayerActivity::class.java)
                .apply {
                    putExtra(ARGUMENT_VIDEO_URL, url)
                    putExtra(ARGUMENT_ITEM_ID, itemId)
                }
                .let { context.startActivity(it) }
    }

    /**
     * Targets only the first video element; on a page without one the script throws inside the
     * page and nothing plays.
     */
    private val fullScreenPlayScriptVK = "javascript:(function() {" +
            "   document.getElementsByTagName('video')[0].play();" +
            "   document.getElementsByTagName('video')[0].requestFullscreen();" +
            "})()"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A throwaway WebView is created before the layout is inflated
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WebView(this)
        }
        super.onCreate(savedInstanceState)

        with(binding.webView) {
            // Without the URL extra nothing is loaded and the WebView stays blank.
            intent.extras?.getString(ARGUMENT_VIDEO_URL)?.let { loadUrl(it) }
            with(settings) {
                javaScriptEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                loadsImagesAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // Both clients are property initializers, so they already exist here although they are
            // declared further down.
            webViewClient = webClient
            webChromeClient = chromeClient
        }
    }

    override fun onBackPressed() {
        with(binding.webView) {
            stopLoading()
            // Bundle.getLong yields 0 when the id extra is absent. With itemId 42 and progress 100
            // the caller gets RESULT_OK carrying 42; at progress 80 no result is set and the
            // default canceled result stands.
            takeIf { progress == 100 }
                ?.run { intent.extras?.getLong(ARGUMENT_ITEM_ID) }
                ?.let { Intent().putExtra(ARGUMENT_ITEM_ID, it) }
                ?.let { setResult(Activity.RESULT_OK, it) }
        }
        super.onBackPressed()
    }

    private fun runAutoplayWithFullScreen(url: String, view: WebView) {
        when {
            // Only URLs containing vk.com get the autoplay script; any other page is left as
            // loaded.
            url.contains("vk.com") -> view.loadUrl(fullScreenPlayScriptVK)
        }
    }

    override fun inflateBinding(): ActivityVideoPlayerBinding {
        return ActivityVideoPlayerBinding.inflate(layoutInflater)
    }

    private val webClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // onPageFinished can fire for partial loads, so the spinner is hidden and the script
            // run only once progress reports 100.
            view?.takeIf { it.progress == 100 }?.run {
                this@VideoPlayerActivity.findViewById<ProgressBar>(R.id.progress_video)?.visibility = View.GONE
                if (url != null) runAutoplayWithFullScreen(url, this)
            }
            super.onPageFinished(view, url)
        }
    }

    private val chromeClient = object : WebChromeClient() {

        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null
        private var originalSystemUiVisibility = 0
        private var originalOrientation = 0

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            // A second show while one is up hides the current view instead of adding the new one,
            // and the new callback is not kept.
            if (customView != null) {
                onHideCustomView()
            } else {
                customView = view
                originalSystemUiVisibility = window.decorView.visibility
                originalOrientation = requestedOrientation
                customViewCallback = callback
                (window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))
            }
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
            window.decorView.visibility = originalSystemUiVisibility
            requestedOrientation = originalOrientation
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

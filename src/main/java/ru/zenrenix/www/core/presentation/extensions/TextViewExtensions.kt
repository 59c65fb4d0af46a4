/*
 * Adds clickable-link helpers to TextView. renderLinks runs four passes in turn (phone, web,
 * location, email). Each pass hands the text to a matching render function together with a tap
 * callback and sets the result back on the view. The callbacks open the dialer, a browser, an
 * email app or the in-app navigator, and they do nothing when isClickable is false. renderLinkPart
 * instead attaches a caller-supplied listener to the first match of a single literal string.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import dagger.hilt.android.EntryPointAccessors
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.AppProvider
import ru.zenrenix.www.core.presentation.map.RoutePointParcelable
import ru.zenrenix.www.core.presentation.map.RoutePointTypeParcelable
import ru.zenrenix.www.core.presentation.textlink.renderEmailLinks
import ru.zenrenix.www.core.presentation.textlink.renderLocationLinks
import ru.zenrenix.www.core.presentation.textlink.renderPhoneLinks
import ru.zenrenix.www.core.presentation.textlink.renderWebLinks
import ru.zenrenix.www.core.presentation.utils.getTmdPhoneForCalling

/**
 * Only the phone pass reads the argument; the later passes read this.text, so each one works on
 * the spanned text left by the pass before it, and changing the order changes the input each
 * renderer sees.
 */
fun TextView.renderLinks(charSequence: CharSequence, isClickable: Boolean = true) {
    renderLinksPhone(charSequence, isClickable)
    renderLinksWeb(this.text, isClickable)
    renderLinksLocation(this.text, isClickable)
    renderLinksEmail(this.text, isClickable)
}

/**
 * If the link string is not found, the method returns early and leaves the text, spans and
 * movement method untouched.
 */
fun TextView.renderLinkPart(link: String, listener:View.OnClickListener, isMaterialTheme: Boolean = false) {
    val spannableString = SpannableString(this.text)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // The cast holds because the text is set with BufferType.SPANNABLE below; moving the
            // selection to 0 collapses any highlight left by the tap before the listener runs.
            Selection.setSelection((view as TextView).text as Spannable, 0)
            view.invalidate()
            listener.onClick(view)
        }

        // The underline is always drawn, but super (which applies the link colour) and bold are
        // applied only for the material theme, so otherwise the span keeps the normal text colour.
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = true
            if (isMaterialTheme) {
                textPaint.typeface = Typeface.DEFAULT_BOLD
                super.updateDrawState(textPaint)
            }
        }
    }
    // Only the first occurrence is linked; for the text "terms and terms" with link "terms", start
    // is 0 and the span covers 0 to 5.
    val start = text.toString().indexOf(link)
    if (start < 0) return
    spannableString.setSpan(clickableSpan, start, start + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}


fun TextView.renderLinksPhone(charSequence: CharSequence, isClickable: Boolean) {
    setText(renderPhoneLinks(charSequence) { phone ->
        if (isClickable) {

            // A missing or invalid resource is logged and falls back to type 0 instead of failing
            // the tap.
            val phoneType = try {
                resources.getInteger(R.integer.phone_plus_prefix_type)
            } catch (e: Exception) {
                LogUtils.error(e)
                0
            }
            val appComponent = EntryPointAccessors.fromApplication(this.context, AppProvider::class.java)
            // A null language becomes an empty string before being uppercased.
            val prefLanguage = appComponent.getAppPreference().lang.orEmpty().uppercase()
            val description: String = getTmdPhoneForCalling(phone, phoneType, prefLanguage)
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$description")
            // NEW_TASK lets the dial screen start even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.error(e)
            }
        }
    })
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.renderLinksWeb(charSequence: CharSequence, isClickable: Boolean) {
    setText(renderWebLinks(charSequence) { webLink ->
        if (isClickable) {
            val prepareWebLink = if (!webLink.contains("http", true)) {
                "http://${webLink.trim()}"
            } else {
                webLink
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(prepareWebLink)
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.error(e)
            }
        }
    })
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.renderLinksLocation(charSequence: CharSequence, isClickable: Boolean) {
    // checkNotNull throws if the drawable cannot be loaded, and the bounds are set to its
    // intrinsic size because a Drawable with empty bounds draws nothing.
    val iconLocationPoint = checkNotNull(ContextCompat.getDrawable(this.context, R.drawable.ic_map_point_picker))
        .also { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
    // Unlike the other passes, this one does not set a movement method itself.
    setText(renderLocationLinks(iconLocationPoint, charSequence) { latitude, longitude ->
        if (isClickable) {

            val appComponent = EntryPointAccessors.fromApplication(this.context, AppProvider::class.java)

            // If the router mediator is null the tap does nothing; otherwise one Finish point is
            // passed, with an address such as "55.75, 37.61" built from the coordinates.
            appComponent.getRouterMediator()?.navigateToTmNavigator(
                context,
                listOf(
                    RoutePointParcelable(
                        id = 0,
                        type = RoutePointTypeParcelable.Finish,
                        address = "$latitude, $longitude",
                        latitude = latitude,
                        longitude = longitude
                    )
                ),
                isDrawRoute = true
            )
        }
    })
}

fun TextView.renderLinksEmail(charSequence: CharSequence, isClickable: Boolean) {
    setText(renderEmailLinks(charSequence) { email ->
        if (isClickable) {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            // The address is percent-encoded before being appended to the mailto scheme, so
            // reserved characters in it cannot break the URI.
            emailIntent.data = Uri.parse("mailto:" + Uri.encode(email))
            try {
                context.startActivity(emailIntent)
            } catch (e: Throwable) {
                LogUtils.error(e)
            }
        }
    })
    movementMethod = LinkMovementMethod.getInstance()
}

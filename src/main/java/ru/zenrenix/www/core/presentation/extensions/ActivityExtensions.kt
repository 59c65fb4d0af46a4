/*
 * Activity helpers that show a long toast built from the app's own layout, and a notice about a
 * banned app that shuts the application once acknowledged.
 */
package ru.zenrenix.www.core.presentation.extensions

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import ru.zenrenix.www.Core
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.utils.DialogMsg

fun Activity.showCustomToastLong(text: String, pos: Int) {
    // Posting to the main looper lets callers on any thread show the toast, because the view is
    // inflated and shown on the UI thread.
    Handler(Looper.getMainLooper()).post {
        val toast = Toast(this)
        // The layout follows the font-size preference.
        val view = layoutInflater.inflate(
            if (Preferences.isNormFontTheme()) R.layout.toast else R.layout.toast_large,
            findViewById(ru.zenrenix.www.core.R.id.toast_layout_root)
        )
        val tv = view.findViewById<TextView>(R.id.text)
        tv.text = text
        toast.view = view
        toast.duration = Toast.LENGTH_LONG
        // -1 places the toast at the top, 0 centres it, and every other value puts it at the
        // bottom.
        toast.setGravity(
            when (pos) {
                -1 -> Gravity.TOP
                0  -> Gravity.CENTER
                +1 -> Gravity.BOTTOM
                else -> Gravity.BOTTOM
            },
            0,
            0
        )
        toast.show()
    }
}

fun Activity.showBannedApplicationListAttention(appName: String) {
    // Pressing OK closes the whole application.
    DialogMsg(this).showMessageWithOk(
        ru.zenrenix.www.core.R.string.err_banned_app_found_title,
        "${String.format(getString(ru.zenrenix.www.core.R.string.err_banned_app_found_msg), appName)}.\n${getString(
            ru.zenrenix.www.core.R.string.err_continue_uninstall_app
        )}"
    ) { Core.closeApplication(100) }
}

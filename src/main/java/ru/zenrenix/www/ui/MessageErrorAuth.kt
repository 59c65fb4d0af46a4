/*
 * Shows an authentication error on a transparent window, with a title, a text and up to three
 * buttons, all set from Intent extras. The companion maps a MessageErrorAuthEnums value to a title
 * and a button set, writes them under the private keys and starts the activity. onCreate reads the
 * same keys back. Each way of closing the screen goes through the inherited back-press handling: a
 * tap, a button, a timer, or an emission from Core.observeUpdateMainActivity. compositeDisposable
 * collects these subscriptions and onDestroy disposes them.
 */
package ru.zenrenix.www.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl
import ru.zenrenix.www.view.MessageErrorAuthEnums

class MessageErrorAuth : CommonAct() {

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.message_error_auth_activity)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Extras are required, so starting this activity without them throws during creation.
        val bundle = intent.extras ?: throw IllegalArgumentException()

        val title = bundle.getString(TITLE)
        val text = bundle.getString(TEXT)
        // getInt returns 0 when the key is missing, which selects the update-based branch below;
        // every companion path passes 10, so screens opened through show take the timer branch.
        val delay = bundle.getInt(DELAY)
        val isShowRepeat = bundle.getBoolean(IS_SHOW_REPEAT, false)
        val isShowSettings = bundle.getBoolean(IS_SHOW_SETTINGS, false)
        val isShowClose = bundle.getBoolean(IS_SHOW_CLOSE, false)

        if (delay > 0) {
            compositeDisposable.add(initDismissTimer(delay))
        } else {
            // With no positive delay, the message stays open until Core.observeUpdateMainActivity
            // emits.
            compositeDisposable.add(Core.observeUpdateMainActivity().subscribe { super.onBackPressed() })
        }

        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.text_hint).text = text

        // The frame is looked up as nullable, so a layout without it simply gets no tap-to-close.
        findViewById<View?>(R.id.message_activity_frame)?.setOnClickListener { onBackPressed() }

        // A false flag uses GONE, so a hidden button takes no space; its listener is attached
        // either way.
        findViewById<Button>(R.id.button_repeat).visibility = if (isShowRepeat) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.button_repeat).setOnClickListener { repeat() }

        findViewById<Button>(R.id.button_settings).visibility = if (isShowSettings) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.button_settings).setOnClickListener { goToSettings() }

        findViewById<Button>(R.id.button_close).visibility = if (isShowClose) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.button_close).setOnClickListener { onBackPressed() }
    }

    /**
     * Closes the message first, then clears the stored auth error code through Core.
     */
    private fun repeat() {
        super.onBackPressed()

        Core.resetLastAuthErrorCode()
    }

    private fun goToSettings() {
        super.onBackPressed()

        RouterMediatorImpl.navigateToPreferencesCommon(this)
    }

    /**
     * Observable.timer emits once after delay seconds off the main thread, and observeOn moves the
     * close onto the main thread; a delay of 10 closes the screen ten seconds after creation.
     */
    private fun initDismissTimer(delay: Int): Disposable =
        Observable.timer(delay.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { super.onBackPressed() }

    /**
     * Disposing before super.onDestroy stops a pending timer or update emission from closing an
     * already destroyed activity.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()

        super.onDestroy()
    }

    companion object {
        private const val TITLE = "MESSAGE_ERROR_ACTIVITY_TITLE"
        private const val TEXT = "MESSAGE_ERROR_ACTIVITY_TEXT"
        private const val DELAY = "MESSAGE_ERROR_ACTIVITY_DELAY"
        private const val IS_SHOW_REPEAT = "MESSAGE_ERROR_ACTIVITY_IS_SHOW_REPEAT"
        private const val IS_SHOW_SETTINGS = "MESSAGE_ERROR_ACTIVITY_IS_SHOW_SETTINGS"
        private const val IS_SHOW_CLOSE = "MESSAGE_ERROR_ACTIVITY_IS_SHOW_CLOSE"

        @JvmStatic
        fun show(context: Context, text: String, enums: MessageErrorAuthEnums) {
            // WrongLoginOrPassword shows repeat and settings, EmptySettings shows settings only,
            // and AnotherError shows close only, under the attention title.
            when (enums) {
                MessageErrorAuthEnums.WrongLoginOrPassword -> showWrongLoginOrPassword(context, text)
                MessageErrorAuthEnums.AnotherError -> showAnotherError(context, text)
                MessageErrorAuthEnums.EmptySettings -> showEmptySettings(context, text)
            }
        }

        @JvmStatic
        private fun showEmptySettings(context: Context, text: String) {
            val title = context.getString(R.string.s_auth_error_title)

            show(context, title, text, 10, false, true, false)
        }

        @JvmStatic
        private fun showWrongLoginOrPassword(context: Context, text: String) {
            val title = context.getString(R.string.s_auth_error_title)

            show(context, title, text, 10, true, true, false)
        }

        @JvmStatic
        private fun showAnotherError(context: Context, text: String) {
            val title = context.getString(R.string.attention)

            show(context, title, text, 10, false, false, true)
        }

        /**
         * Called only by the three private helpers above; it puts all six extras on an explicit
         * Intent to this activity.
         */
        @JvmStatic
        private fun show(context: Context, title: String, text: String, delay: Int, isShowRepeat: Boolean,
                         isShowSettings: Boolean, isShowClose: Boolean) {
            val intent = Intent(context, MessageErrorAuth::class.java)

            intent.putExtra(TITLE, title)
            intent.putExtra(TEXT, text)
            intent.putExtra(DELAY, delay)
            intent.putExtra(IS_SHOW_REPEAT, isShowRepeat)
            intent.putExtra(IS_SHOW_SETTINGS, isShowSettings)
            intent.putExtra(IS_SHOW_CLOSE, isShowClose)

            context.startActivity(intent)
        }
    }
}

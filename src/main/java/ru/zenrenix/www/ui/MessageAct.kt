/*
 * Shows a text message in a transparent activity that closes by itself. With a positive delay, an
 * Rx timer closes it after that many seconds; otherwise it closes when Core signals an update of
 * the main activity. Tapping the frame also closes it. Every subscription goes into
 * compositeDisposable, which onDestroy disposes so that no callback fires after the activity is
 * gone.
 */
package ru.zenrenix.www.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.zenrenix.www.Core
import ru.zenrenix.www.R

open class MessageAct : CommonAct() {

    private val compositeDisposable = CompositeDisposable()

    companion object {

        const val TEXT = "MESSAGE_ACTIVITY_TEXT"
        const val DELAY = "MESSAGE_ACTIVITY_DELAY"

        @JvmStatic
        fun show(context: Context, text: String, delay: Int) {
            val intent = Intent(context, MessageAct::class.java)
            intent.putExtra(TEXT, text)
            intent.putExtra(DELAY, delay)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.message_act)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val bundle = intent.extras
        if (bundle != null) {
            val delay = bundle.getInt(DELAY, 0)

            if (delay > 0) {
                val disposable = initDismissTimer(delay)
                compositeDisposable.add(disposable)
            } else {
                // Calls the parent's onBackPressed directly, so subclass overrides are skipped,
                // unlike the frame tap.
                val disposable = Core.observeUpdateMainActivity().subscribe { super.onBackPressed() }
                compositeDisposable.add(disposable)
            }

            val text = bundle.getString(TEXT)
            val messageText = findViewById<TextView>(R.id.tv_message)
            messageText.text = text
            findViewById<View>(R.id.message_activity_frame)?.setOnClickListener { v: View? -> onBackPressed() }
        } else {
            // Launching without extras, for example not through show, is rejected.
            throw IllegalArgumentException()
        }
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Subclasses may override this; the default closes through the parent's back handling.
     */
    protected open fun onGoClick() {
        super.onBackPressed()
    }

    private fun initDismissTimer(delay: Int): Disposable {
        // Emits once after the delay; observeOn moves the close onto the UI thread, so a delay of
        // 5 closes after five seconds unless the activity is destroyed first.
        return Observable.timer(delay.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { super.onBackPressed() }
    }
}

/*
 * Shows one poll: the toolbar carries its name, a list offers the variants, and a comment field
 * and send button change as the presenter renders them. User input goes straight to the presenter,
 * which updates the interactor's state, and the presenter then calls back the render methods
 * below. The poll is read from the launching intent's extras, so each poll needs its own activity
 * instance.
 */
package ru.zenrenix.www.activepoll.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.activepoll.presentation.adapter.PollItem
import ru.zenrenix.www.activepoll.presentation.adapter.PollViewHolder
import ru.zenrenix.www.activepoll.presentation.adapter.PollViewHolderCreator
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.TextChangedListener
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.databinding.ActivityActivePollBinding

@AndroidEntryPoint
class ActivePollActivity : Hilt_ActivePollActivity(), ActivePollView {

    companion object {
        const val ARGUMENT_POLL_ID = "ARGUMENT_POLL_ID"
        const val ARGUMENT_POLL_TYPE_ID = "ARGUMENT_POLL_TYPE_ID"

        /**
         * poll is the poll id and the id of its poll type.
         */
        fun show(context: Context, poll: Pair<Int, Int>) {
            // Both ids travel as Int extras under the two keys that ActivePollPresentationModule
            // reads back.
            Intent(context, ActivePollActivity::class.java)
                .apply {
                    putExtra(ARGUMENT_POLL_ID, poll.first)
                    putExtra(ARGUMENT_POLL_TYPE_ID, poll.second)
                    // With SINGLE_TOP, showing a poll while this screen is on top reaches
                    // onNewIntent instead of stacking a second copy.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
                .also { context.startActivity(it) }
        }
    }

    /**
     * Built on first use in onCreate, after super.onCreate, when the presenter can be referenced;
     * item clicks go to presenter.onItemClick.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<PollItem, PollViewHolder>().apply {
            registerViewHolderCreators(PollViewHolderCreator(presenter::onItemClick))
        }
    }

    override fun inflateBinding() = ActivityActivePollBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener { onBackPressed() }

            with(recyclerview) {
                adapter = this@ActivePollActivity.adapter
                layoutManager = LinearLayoutManager(context)
            }

            // Every edit is forwarded, so the send button follows the text as it is typed.
            editTextComment.addTextChangedListener(object : TextChangedListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    presenter.onCommentChanged(s.toString())
                }
            })

            buttonSend.setThrottleClickListener { presenter.onSendClick() }
        }
    }

    /**
     * A newer poll replaces the one on screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The copy drops SINGLE_TOP, so SINGLE_TOP or NO_ANIMATION becomes NO_ANIMATION alone and
        // starts a new instance instead of coming back here; finishing leaves only the new poll.
        intent?.let { startActivity(Intent(it).setFlags(it.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP.inv())) }
        finish()
    }

    override fun renderPoll(name: String, message: String) {
        binding.toolbar.title = name
        binding.textMessage.text = message
    }

    override fun renderList(list: List<PollItem>) {
        adapter.submitList(list)
    }

    override fun renderCommentVisibility(isVisible: Boolean) {
        binding.editTextComment.isVisible = isVisible
    }

    override fun renderSendEnabled(isEnabled: Boolean) {
        binding.buttonSend.isEnabled = isEnabled
    }

    override fun finishActivity() {
        finish()
    }
}

/*
 * Screen that lists system messages and lets the user delete all of them after confirming in a
 * dialog. Menu clicks and the dialog's OK result are forwarded to SystemMessagePresenter, which
 * calls back into renderList and showRemoveMessagesDialog. While the screen is started, it also
 * registers a priority-1 receiver that aborts the system-message broadcast.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import ru.zenrenix.www.core.presentation.dialog.MessageDialogResult
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.systemmessage.R
import ru.zenrenix.www.systemmessage.databinding.ActivitySystemMessageBinding
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageItem
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageViewHolder
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageViewHolderCreator

/**
 * Shared by showRemoveMessagesDialog and the fragment result listener. Both must use the same key,
 * or the dialog result is never delivered.
 */
private const val REMOVE_MESSAGES_DIALOG_REQUEST_CODE = "DELETE_MESSAGES_DIALOG_REQUEST_CODE"

@AndroidEntryPoint
class SystemMessageActivity :
    Hilt_SystemMessageActivity(),
    SystemMessageView {

    // Полученное сообщение не будет отображаться в уведомлении
    private val suppressNotificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // abortBroadcast only has an effect on ordered broadcasts. The priority of 1 set in
            // onStart puts this receiver ahead of receivers with the default priority.
            abortBroadcast()
        }
    }

    private val adapter by unsafeLazy {
        MultiHolderAdapter<SystemMessageItem, SystemMessageViewHolder>().apply {
            registerViewHolderCreators(
                SystemMessageViewHolderCreator()
            )
        }
    }

    override fun inflateBinding() = ActivitySystemMessageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
            inflateMenu(R.menu.system_message)
            // Returns true for every item, so any menu click counts as handled, but only
            // remove_all does anything.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.remove_all) (presenter as SystemMessagePresenter).onRemoveMessagesClick()
                true
            }
        }

        binding.recyclerView.apply {
            adapter = this@SystemMessageActivity.adapter
            layoutManager = LinearLayoutManager(context).apply {
                // Content is laid out from the bottom, so a short list sits at the end and a long
                // one opens scrolled to its last item.
                stackFromEnd = true
            }
        }

        supportFragmentManager.setFragmentResultListener(
            REMOVE_MESSAGES_DIALOG_REQUEST_CODE,
            this
        ) { _, bundle ->
            val result = bundle["MESSAGE_DIALOG_RESULT"] as? MessageDialogResult
            if (result == MessageDialogResult.OK) (presenter as SystemMessagePresenter).onRemoveMessages()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registered here and unregistered in onStop, so the calls stay paired. unregisterReceiver
        // throws if the receiver is not registered.
        IntentFilter().apply {
            addAction("BROADCAST_SYSTEM_MESSAGE_ACTION")
            priority = 1
        }.let {
            registerReceiver(suppressNotificationReceiver, it)
        }
    }

    override fun onStop() {
        unregisterReceiver(suppressNotificationReceiver)
        super.onStop()
    }

    override fun renderList(list: List<SystemMessageItem>) {
        adapter.submitList(list)
    }

    override fun showRemoveMessagesDialog() {
        router.navigateToMessageDialog(
            fragmentManager = supportFragmentManager,
            requestCode = REMOVE_MESSAGES_DIALOG_REQUEST_CODE,
            title = getString(R.string.s_del_request),
            positiveButtonText = getString(R.string.s_yes),
            negativeButtonText = getString(R.string.s_no)
        )
    }

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, SystemMessageActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Hosts one chat screen for the opponent passed in the launching intent. It renders list items
 * from the presenter and forwards taps, sends, template picks and map picks to the presenter,
 * which answers through the ChatView render methods that drive the adapter, toolbar and action
 * mode. While started, it holds a priority receiver that swallows notifications for this same
 * opponent. Deleting selected messages is a round trip: the action-mode delete item opens a dialog
 * under a request key, and the fragment result listener registered in onCreate turns an OK answer
 * into a delete.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import ru.zenrenix.www.chat.R
import ru.zenrenix.www.chat.NotificationChatMessage
import ru.zenrenix.www.chat.NotificationChatOpponent
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageViewHolderCreator
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatMessageDateViewHolderCreator
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageViewHolderCreator
import ru.zenrenix.www.chat.databinding.ActivityChatBinding
import ru.zenrenix.www.chat.templatemessages.presentation.TemplateMessagesActivity
import ru.zenrenix.www.core.presentation.dialog.MessageDialogResult
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.map.MapPointParcelable
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

private const val TEMPLATE_MESSAGE = "TEMPLATE_MESSAGE"
private const val DELETE_MESSAGE_REQUEST_CODE = "DELETE_MESSAGE_REQUEST_CODE"
private const val RESULT_MAP_POINT = "RESULT_MAP_POINT"
private const val MAP_LOCATION_FORMAT = "###{\"coords\":[%.5f,%.5f]}###"

@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity(), ChatView {

  companion object {
    const val ARGUMENT_OPPONENT = "ARGUMENT_OPPONENT"
  }

  /**
   * Read from the intent extra when injected; decides the toolbar title and which notifications
   * the receiver suppresses.
   */
  @Inject
  lateinit var chatOpponent: ParcelableChatOpponent

  /**
   * Set by switchActionMode(true) and cleared by switchActionMode(false); its custom view is the
   * TextView that renderSelectCount writes into.
   */
  private var actionMode: ActionMode? = null

  // Swallows chat notification broadcasts addressed to the opponent currently on screen
  private val suppressNotificationReceiver by unsafeLazy {
    object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // The message is nested as a Bundle inside the extras with the parcel inside that; if any
        // level is missing, chat is null and nothing is suppressed.
        val chat =
          intent
            .extras
            ?.getBundle(
              "BROADCAST_CHAT_ARGUMENTbundle"
            )
            ?.getParcelable<NotificationChatMessage>(
              "BROADCAST_CHAT_ARGUMENT"
            )

        // Suppresses only on a kind match, and for a driver or client also on equal id; e.g. an
        // open Driver with id 7 aborts a Driver 7 notification but not a Driver 8 one, and the
        // all-drivers chat matches no branch.
        chat?.opponent?.also { opponent ->
          when {
            (chatOpponent is ParcelableChatOpponent.Operator) && (opponent is NotificationChatOpponent.Operator) -> {
              // abortBroadcast stops lower-priority receivers of an ordered broadcast from getting
              // it.
              abortBroadcast()
            }
            (chatOpponent is ParcelableChatOpponent.Driver) && (opponent is NotificationChatOpponent.Driver) && ((chatOpponent as ParcelableChatOpponent.Driver).id == opponent.id) -> {
              abortBroadcast()
            }
            (chatOpponent is ParcelableChatOpponent.Client) && (opponent is NotificationChatOpponent.Client) && ((chatOpponent as ParcelableChatOpponent.Client).id == opponent.id) -> {
              abortBroadcast()
            }
          }
        }
      }
    }
  }

  /**
   * Lazy, so presenter is first read when onCreate touches the adapter; the three creators cover
   * date rows, incoming messages and outgoing messages, and the last two send click and long click
   * to the presenter.
   */
  private val adapter by unsafeLazy {
    MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
      registerViewHolderCreators(
        ChatMessageDateViewHolderCreator(),
        ChatIncomingMessageViewHolderCreator(
          presenter::onItemClick,
          presenter::onItemLongClick
        ),
        ChatOutComingMessageViewHolderCreator(
          presenter::onItemClick,
          presenter::onItemLongClick
        ),
      )
    }
  }

  /**
   * Keeps the newest message in view: after any insert or removal the list jumps to the last
   * position, e.g. position 4 when there are 5 items.
   */
  private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      binding.recyclerview.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
      binding.recyclerview.scrollToPosition(adapter.itemCount - 1)
    }
  }

  /**
   * Registered as a field initializer because activity-result launchers have to be registered
   * before the activity is started.
   */
  private val mapLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == RESULT_OK) {
        val point = result?.data?.extras?.getParcelable<MapPointParcelable>("RESULT_MAP_POINT")

        if (point != null) {
          // The English locale keeps a dot as the decimal separator on any device; e.g. 55.7558261
          // and 37.6173 become ###{"coords":[55.75583,37.61730]}###.
          val locationString = String.format(
            Locale.ENGLISH,
            "###{\"coords\":[%.5f,%.5f]}###",
            point.latitude,
            point.longitude
          )
          presenter.onActivityResultLocation(locationString)
        } else {
          // An OK result that carries no point is treated as an error and throws.
          throw IllegalStateException("Chat map exception")
        }
      }
    }

  private val templateMessagesLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == RESULT_OK) {
        // A template only fills the input field; nothing is sent until the send button is pressed.
        result.data?.extras?.getString("TEMPLATE_MESSAGE")?.let { message ->
          binding.editTextMessage.setText(message)
        }
      }
    }

  override fun inflateBinding() = ActivityChatBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Registered before any list is submitted, so the first batch already scrolls to the bottom;
    // paired with the unregister in onDestroy.
    adapter.registerAdapterDataObserver(adapterDataObserver)

    with(binding.toolbar) {
      setNavigationOnClickListener {
        onBackPressed()
      }

      // The operator and all-drivers chats get fixed string titles, and driver and client chats
      // show the name. The explicit casts are needed because chatOpponent is a mutable property,
      // which rules out smart casts.
      title = when (chatOpponent) {
        is ParcelableChatOpponent.Operator -> getString(R.string.opponent_name_disp)
        is ParcelableChatOpponent.Drivers -> getString(R.string.opponent_name_all)
        is ParcelableChatOpponent.Driver -> (chatOpponent as ParcelableChatOpponent.Driver).name
        is ParcelableChatOpponent.Client -> (chatOpponent as ParcelableChatOpponent.Client).name
      }
    }

    with(binding.recyclerview) {
      adapter = this@ChatActivity.adapter

      layoutManager = LinearLayoutManager(context).apply {
        // stackFromEnd keeps a short list aligned to the bottom, as in a chat.
        stackFromEnd = true
      }
    }

    binding.buttonTemplate.setThrottleClickListener {
      TemplateMessagesActivity.show(this, templateMessagesLauncher)
    }

    binding.buttonLocation.setThrottleClickListener {
      router.navigateToMapPointPicker(
        this,
        getString(R.string.act_map_select_point),
        launcher = mapLauncher
      )
    }

    with(binding.buttonSendMessage) {
      setThrottleClickListener {
        // Passes the raw text; clearing the field is left to the presenter through
        // clearEditMessageText.
        presenter.onSendMessageClick(binding.editTextMessage.text.toString())
      }
    }

    // The request key has to match the one passed to navigateToMessageDialog in
    // onActionItemClicked; because it is registered in every onCreate, a recreated activity still
    // gets the dialog's answer.
    supportFragmentManager.setFragmentResultListener(
      "DELETE_MESSAGE_REQUEST_CODE",
      this
    ) { _, bundle ->

      val result = bundle.get("MESSAGE_DIALOG_RESULT") as? MessageDialogResult

      if (result == MessageDialogResult.OK) presenter.onDeleteMessages()
    }
  }

  override fun onStart() {
    super.onStart()
    // Registered in onStart and removed in onStop, so notifications are swallowed only while the
    // chat is visible; priority 1 ranks it above receivers at the default priority of 0.
    registerReceiver(
      suppressNotificationReceiver,
      IntentFilter().apply {
        addAction("BROADCAST_CHAT_ACTION")
        priority = 1
      })
  }

  override fun onStop() {
    unregisterReceiver(suppressNotificationReceiver)
    super.onStop()
  }

  override fun onDestroy() {
    adapter.unregisterAdapterDataObserver(adapterDataObserver)
    super.onDestroy()
  }

  /**
   * The opponent is injected only when the activity is created, so a new intent is handled by
   * starting a fresh instance with it and closing this one.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    startActivity(intent)
    finish()
  }

  override fun renderList(list: List<BaseListItem>) {
    // If the new list inserts or removes rows, adapterDataObserver then scrolls to the bottom.
    adapter.submitList(list)
  }

  override fun clearEditMessageText() {
    binding.editTextMessage.text = null
  }

  /**
   * true starts an action mode with the selection menu and a centered TextView for the count, and
   * false finishes it. If the mode is closed from the UI, onDestroyActionMode reports that to the
   * presenter.
   */
  override fun switchActionMode(isSelectMode: Boolean) {
    if (isSelectMode == true) {
      actionMode = startSupportActionMode(
        object : ActionMode.Callback {
          override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.chat_select_mode, menu)
            return true
          }

          // Returning false means the menu is never refreshed after it is created.
          override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

          override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Delete only asks for confirmation; the messages are deleted in the fragment result
            // listener set up in onCreate.
            if (item.itemId == R.id.chat_select_mode_delete) {
              router.navigateToMessageDialog(
                supportFragmentManager,
                "DELETE_MESSAGE_REQUEST_CODE",
                getString(R.string.s_del_request),
                positiveButtonText = getString(R.string.s_yes),
                negativeButtonText = getString(R.string.s_no),
              )
            }
            // Every item click is reported as handled, not only delete.
            return true
          }

          override fun onDestroyActionMode(mode: ActionMode) {
            presenter.onDestroyActionMode()
          }
        }
      )
      actionMode?.customView = TextView(this).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.large_text_size))
        setTextColor(ContextCompat.getColor(context, R.color.uikit_gray1_gray5))
      }
    } else {
      actionMode?.finish()
      actionMode = null
    }
  }

  override fun renderSelectCount(count: Int) {
    (actionMode?.customView as? TextView)?.apply {
      // Writes only while an action mode with its TextView exists; otherwise the count is dropped.
      text = "$count"
    }
  }

  override fun renderMessagePanelVisibility(isVisible: Boolean) {
    binding.messagePanel.isVisible = isVisible
  }

  override fun renderDeleteButton(isVisible: Boolean) {
    // Clearing first stops repeated calls from stacking duplicate items; with false the toolbar is
    // left with no menu.
    binding.toolbar.menu.clear()
    if (isVisible) {
      with(binding.toolbar) {
        inflateMenu(R.menu.chat)
        // Only chat_select_all is acted on, but every click is reported as handled.
        setOnMenuItemClickListener { item ->
          if (item.itemId == R.id.chat_select_all) presenter.onSelectAllClick()
          true
        }
      }
    }
  }
}

/*
 * Binds one category row of the messages list. It draws an icon and title chosen by the
 * CategoryMessage subclass, a badge with the unread count, and the last message text and date.
 * Rows without a count, text or date hide those views. A tap passes the row's item to the listener
 * supplied through the creator.
 */
package ru.zenrenix.www.categorymessages.presentation.adapter

import android.view.View
import java.time.format.DateTimeFormatter

import ru.zenrenix.www.R
import ru.zenrenix.www.categorymessages.domain.CategoryMessage
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.extensions.renderLinksLocation
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.databinding.CategoryMessageItemBinding

class CategoryMessageViewHolder(itemView: View, private val itemClickListener: (CategoryMessageItem) -> Unit) :
  BaseViewHolder<CategoryMessageItem>(itemView) {

  /**
   * Day.month.year, for example 05.03.2024.
   */
  private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

  private val binding = CategoryMessageItemBinding.bind(itemView)

  override fun bind(listItem: CategoryMessageItem) {
    renderCategoryIcon(listItem)
    renderCategoryName(listItem)
    renderNotReadCount(listItem)
    renderLastMessageText(listItem)
    renderLastMessageTime(listItem)

    // The listener is set again on each bind, so a recycled row reports its new item.
    itemView.setThrottleClickListener { itemClickListener(listItem) }
  }

  private fun renderCategoryIcon(listItem: CategoryMessageItem) {
    // The when has no else branch, so it must cover every CategoryMessage subclass; adding one
    // means adding a branch here and in renderCategoryName.
    val iconId = when (listItem.category) {
      is CategoryMessage.CategoryNews -> R.drawable.ic_news
      is CategoryMessage.CategorySystem -> R.drawable.ic_setting_big
      is CategoryMessage.CategoryOperators -> R.drawable.ic_disp
      is CategoryMessage.CategoryDrivers -> R.drawable.ic_all_driver
      is CategoryMessage.CategoryDriver -> R.drawable.ic_directions_car_gray_32dp
    }

    binding.imageCategory.setImageResource(iconId)
  }

  private fun renderCategoryName(listItem: CategoryMessageItem) {
    val context = itemView.context

    // Only single-driver chats use data as the title; the others use fixed string resources.
    binding.textCategoryName.text = when (listItem.category) {
      is CategoryMessage.CategoryNews -> context.getString(R.string.news)
      is CategoryMessage.CategorySystem -> context.getString(R.string.opponent_name_system)
      is CategoryMessage.CategoryOperators -> context.getString(R.string.opponent_name_disp)
      is CategoryMessage.CategoryDrivers -> context.getString(R.string.opponent_name_all)
      is CategoryMessage.CategoryDriver -> listItem.category.driverName
    }
  }

  private fun renderNotReadCount(listItem: CategoryMessageItem) {
    with(binding.textNotReadAmount) {
      this.text = listItem.category.notReadIncomingMessagesCount.toBadgeText()
      // Zero or negative counts hide the badge, whatever text toBadgeText produced.
      this.visibility = if (listItem.category.notReadIncomingMessagesCount > 0) View.VISIBLE else View.GONE
    }
  }

  private fun renderLastMessageText(listItem: CategoryMessageItem) {
    with(binding.textLastMessage) {
      listItem.category.lastMessageText?.let {
        this.renderLinksLocation(it, false)
      }
      // With null text the old text stays in the view but is hidden.
      this.visibility = if (listItem.category.lastMessageText != null) View.VISIBLE else View.GONE
    }
  }

  private fun renderLastMessageTime(listItem: CategoryMessageItem) {
    with(binding.textLastMessageTime) {
      this.text = listItem.category.lastMessageDate?.format(dateTimeFormatter)
      // The date shows only when it exists and maps to epoch millis above 0; null becomes 0L and
      // hides it.
      this.visibility = if ((listItem.category.lastMessageDate?.toEpochMilli() ?: 0L) > 0) View.VISIBLE else View.GONE
    }
  }

  /**
   * Caps the badge text: 42 gives "42", 150 gives "99+".
   */
  private fun Int.toBadgeText() = if (this <= 99) this.toString() else "99+"
}

/*
 * Fills one news_item row from a NewsItem: bind runs one render step per view, then attaches the
 * click callback supplied by the creator. Each render step writes its view's content, and where it
 * applies its visibility or tint, on every call. A recycled row therefore never keeps state from
 * the item it showed before.
 */
package ru.zenrenix.www.news.newslist.presentation.adapter

import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat

import java.time.format.DateTimeFormatter

import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.news.R
import ru.zenrenix.www.news.databinding.NewsItemBinding

class NewsViewHolder(
    itemView: View,
    private val itemClickListener: (NewsItem) -> Unit
) : BaseViewHolder<NewsItem>(itemView) {

    /**
     * Two-digit day and month with a four-digit year, dot-separated; built once per holder and
     * reused on each bind.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    private val binding = NewsItemBinding.bind(itemView)

    override fun bind(listItem: NewsItem) {
        renderNewsIcon(listItem)
        renderNewsTitle(listItem)
        renderNewsIsRead(listItem)
        renderNewsText(listItem)
        renderNewsTime(listItem)

        // The listener is replaced on every bind, so the callback receives the item shown now, not
        // one that a recycled view held earlier.
        itemView.setThrottleClickListener { itemClickListener(listItem) }
    }

    private fun renderNewsIcon(listItem: NewsItem) = with(binding.imageNews) {
        if (listItem.isImportant) {
            setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.red
                ),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            // Without clearing, a recycled row that once showed an important item would keep its
            // red tint.
            clearColorFilter()
        }

        setImageResource(R.drawable.ic_news)
    }

    private fun renderNewsTitle(listItem: NewsItem) {
        with(binding.textTitle) {
            text = listItem.title
        }
    }

    private fun renderNewsIsRead(listItem: NewsItem) = with(binding.textIsRead) {
        text = "!"
        visibility = if (listItem.isRead) View.GONE else View.VISIBLE
    }

    private fun renderNewsText(listItem: NewsItem) = with(binding.textNews) {
        text = listItem.text
        visibility = if (listItem.text != null) View.VISIBLE else View.GONE
    }

    private fun renderNewsTime(listItem: NewsItem) = with(binding.textTime) {
        // With no date the ?. call yields null text, and the view is hidden below.
        text = listItem.date?.format(dateTimeFormatter)
        visibility = if (listItem.date != null) View.VISIBLE else View.GONE
    }
}

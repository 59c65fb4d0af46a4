/*
 * Builds a NewsViewHolder for view type NEWS.ordinal using layout news_item, and hands every
 * holder the same item click callback.
 */
package ru.zenrenix.www.news.newslist.presentation.adapter

import android.view.View

import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.news.R

class NewsViewHolderCreator(private val itemClickListener: (NewsItem) -> Unit) :
    BaseViewHolderCreator<NewsItem, NewsViewHolder>(NewsItemType.NEWS.ordinal, R.layout.news_item) {

    override fun createViewHolder(itemView: View) = NewsViewHolder(itemView, itemClickListener)
}

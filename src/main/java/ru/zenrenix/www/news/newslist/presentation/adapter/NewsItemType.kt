/*
 * Row types of the news list; an item's typeId holds the ordinal of one of these.
 */
package ru.zenrenix.www.news.newslist.presentation.adapter

enum class NewsItemType {
    NEWS
}

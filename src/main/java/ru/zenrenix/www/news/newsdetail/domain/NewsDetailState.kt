/*
 * Starts with no news and in progress; NewsDetailModel fills it in when loading ends.
 */
package ru.zenrenix.www.news.newsdetail.domain

data class NewsDetailState(
    val newsDetail: NewsDetail? = null,
    val isInProgress: Boolean = true
)

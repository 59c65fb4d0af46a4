/*
 * Immutable news-screen state; by default the list is empty, nothing is flagged empty, and loading
 * is in progress.
 */
package ru.zenrenix.www.news.newslist.domain

data class NewsState(
    val newsList: List<News> = emptyList(),
    val isEmpty: Boolean = false,
    val isInProgress: Boolean = true
)

/*
 * Pairs a version number with the list of news items that were received together with it.
 */
package ru.zenrenix.www.core.data.network.news

data class NewsListResponse(val version: Int, val list: List<NewsResponse>)

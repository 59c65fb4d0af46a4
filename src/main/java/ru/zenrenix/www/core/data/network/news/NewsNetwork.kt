/*
 * News lists and news details arrive as sized packets on two streams; detail requests and read
 * status go out by remote id.
 */
package ru.zenrenix.www.core.data.network.news

import io.reactivex.Observable

interface NewsNetwork {
    fun observeNews(): Observable<NewsListResponse>
    fun observeNewsDetail(): Observable<NewsDetailResponse>
    fun requireNewsDetail(remoteId: Int)
    fun sendNewsStatusIsRead(lastRemoteId: Int)
    fun receiveNews(inBuffer: ByteArray, size: Int)
    fun receiveNewsDetail(inBuffer: ByteArray, size: Int)
}

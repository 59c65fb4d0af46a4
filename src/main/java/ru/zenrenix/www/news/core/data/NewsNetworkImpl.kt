/*
 * Parses binary news-list and news-detail messages from the server and republishes them to
 * subscribers. It also forwards detail requests and read-status updates to AppNetwork. receiveNews
 * and receiveNewsDetail move an offset through the bytes and check each read with hasBytes. On any
 * overrun they drop the whole message silently. Results go into two PublishSubjects, so a
 * subscriber only sees messages that arrive after it subscribes.
 */
package ru.zenrenix.www.news.core.data

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.news.NewsDetailResponse
import ru.zenrenix.www.core.data.network.news.NewsListResponse
import ru.zenrenix.www.core.data.network.news.NewsNetwork
import ru.zenrenix.www.core.data.network.news.NewsResponse

/**
 * Passed as the state value to sendChatMessageState when news is marked as read.
 */
private const val NEWS_STATUS_IS_READ_CODE = 4

class NewsNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork
) : NewsNetwork {

    private val newsSubject = PublishSubject.create<NewsListResponse>()
    private val newsDetailSubject = PublishSubject.create<NewsDetailResponse>()

    /**
     * Consecutive lists with the same version are dropped, so repeated broadcasts of an unchanged
     * list reach subscribers once.
     */
    override fun observeNews(): Observable<NewsListResponse> =
        newsSubject.distinctUntilChanged { news -> news.version }

    /**
     * hide() keeps callers from casting the stream back to the subject and emitting into it.
     */
    override fun observeNewsDetail(): Observable<NewsDetailResponse> = newsDetailSubject.hide()

    override fun requireNewsDetail(remoteId: Int) {
        appNetwork.sendNewsItemReq(remoteId)
    }

    override fun sendNewsStatusIsRead(lastRemoteId: Int) {
        appNetwork.sendChatMessageState(lastRemoteId, NEWS_STATUS_IS_READ_CODE)
    }

    /**
     * The layout is an int version and one flag byte. If the flag is 0x01, an int count follows,
     * then count records of remoteId, date, title length and title bytes, then optional one-byte
     * read flags.
     */
    override fun receiveNews(inBuffer: ByteArray, size: Int) {
        var offset = 0
        // Reads never go past the caller's size, even when the buffer is larger.
        val limit = minOf(size, inBuffer.size)

        if (!hasBytes(offset, appNetwork.intSize + 1, limit)) return

        val version = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val isNotEmpty = inBuffer[offset++] == 0x01.toByte()

        val newsList = if (isNotEmpty) {
            if (!hasBytes(offset, appNetwork.intSize, limit)) return

            val count = appNetwork.byteaToInt(inBuffer, offset)
            offset += appNetwork.intSize

            val newsList = mutableListOf<NewsResponse>()

            for (i in 0 until count) {
                // A truncated record aborts the whole message, and items parsed so far are not
                // emitted.
                if (!hasBytes(offset, appNetwork.intSize * 3, limit)) return

                val remoteId = appNetwork.byteaToInt(inBuffer, offset)
                offset += appNetwork.intSize

                val date = appNetwork.byteaToInt(inBuffer, offset)
                offset += appNetwork.intSize

                val titleSize = appNetwork.byteaToInt(inBuffer, offset)
                offset += appNetwork.intSize

                if (!hasBytes(offset, titleSize, limit)) return

                val title = appNetwork.byteaToString(inBuffer, offset, titleSize).trim()
                offset += titleSize

                // Records with a non-positive id or a blank title are skipped, but their bytes are
                // still consumed.
                if ((remoteId > 0) && title.isNotEmpty()) {
                    newsList.add(
                        NewsResponse(
                            id = remoteId,
                            header = title,
                            date = date,
                            isRead = false
                        )
                    )
                }
            }

            //В сообщении может не хватать значений isRead
            if (offset < limit) {
                // Each kept item takes one flag byte in order, and an item whose byte is missing
                // gets false.
                val isReadValues = newsList.map {
                    offset < limit && inBuffer[offset++] == 0x01.toByte()
                }

                newsList.mapIndexed { index, newsListResponse ->
                    newsListResponse.copy(isRead = isReadValues[index])
                }
            } else {
                newsList
            }
        } else {
            emptyList()
        }

        // A version of zero or less is parsed but never published.
        if (version > 0) {
            newsSubject.onNext(NewsListResponse(version, newsList))
        }
    }

    override fun receiveNewsDetail(inBuffer: ByteArray, size: Int) {
        var offset = 0
        val limit = minOf(size, inBuffer.size)

        // Version, remoteId, an unused int, date and title length must all be present before
        // anything is read.
        if (!hasBytes(offset, appNetwork.intSize * 5, limit)) return

        val version = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val remoteId = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        //Значение не используется
        appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val date = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val titleSize = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        if (!hasBytes(offset, titleSize, limit)) return

        // The title trim strips control characters as well as spaces, while the body uses the
        // default whitespace trim.
        val title = appNetwork.byteaToString(inBuffer, offset, titleSize).trim { it <= ' ' }
        offset += titleSize

        if (!hasBytes(offset, appNetwork.intSize, limit)) return

        val bodySize = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        if (!hasBytes(offset, bodySize, limit)) return

        val body = appNetwork.byteaToString(inBuffer, offset, bodySize).trim()
        offset += bodySize

        // The trailing flag is optional, and a message that ends after the body gives false.
        val isUpgradable = if (offset < limit) {
            inBuffer[offset++] == 0x01.toByte()
        } else {
            false
        }

        if ((version > 0) && title.isNotEmpty() && body.isNotEmpty()) {
            // date is seconds since the epoch read as UTC, so 86400 becomes 1970-01-02T00:00.
            val localDate = LocalDateTime.ofEpochSecond(date.toLong(), 0, ZoneOffset.UTC)
            val newsResponse =
                NewsDetailResponse(remoteId, title, body, localDate, version, isUpgradable)

            newsDetailSubject.onNext(newsResponse)
        }
    }

    /**
     * Returns true when length bytes fit from offset up to limit. For example, offset 8, length 4
     * and limit 10 give 8 <= 6, which is false. Comparing against limit - length avoids
     * overflowing offset + length, and a negative length from a bad size field is rejected.
     */
    private fun hasBytes(offset: Int, length: Int, limit: Int): Boolean =
        length >= 0 && offset >= 0 && offset <= limit - length
}

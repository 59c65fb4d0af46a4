/*
 * Parses template-message buffers from the server and routes each result to one of two
 * PublishSubjects. A buffer that carries template texts goes to the templates stream, and one with
 * only a version goes to the version stream. Both streams drop consecutive responses that have the
 * same version. Unlike the BehaviorSubject holders, a PublishSubject keeps no value, so
 * subscribers see only what arrives after they subscribe.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessageResponse
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessagesNetwork
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessagesResponse

class TemplateMessagesNetworkImpl @Inject constructor(private val appNetwork: AppNetwork) : TemplateMessagesNetwork {

    private val templateMessagesVersionSubject = PublishSubject.create<TemplateMessagesResponse>()
    private val templateMessagesSubject = PublishSubject.create<TemplateMessagesResponse>()

    override fun observeTemplateMessagesVersion(): Observable<TemplateMessagesResponse> {
        return templateMessagesVersionSubject
            .distinctUntilChanged { templateMessagesVersion -> templateMessagesVersion.version }
    }

    override fun observeTemplateMessages(): Observable<TemplateMessagesResponse> {
        return templateMessagesSubject
            .distinctUntilChanged { templateMessagesVersion -> templateMessagesVersion.version }
    }

    override fun requireTemplateMessages() {
        // Only sends the request; nothing is returned here.
        appNetwork.sendMsgTemplateReq()
    }

    /**
     * Expected layout is an int version, then one hasData byte. If that byte is 1, an int count
     * follows, then count entries, each an int length followed by that many bytes of text.
     */
    override fun receiveTemplateMessages(inBuffer: ByteArray) {
        var p = 0

        val version = appNetwork.byteaToInt(inBuffer, p)
        p += appNetwork.getIntSize()

        val templateMessages = mutableListOf<TemplateMessageResponse>()

        // The post-increment reads the byte at p and then advances p by one.
        val hasData = inBuffer[p++].toInt() == 1

        if (hasData) {
            val lenTemplates = appNetwork.byteaToInt(inBuffer, p)
            p += appNetwork.getIntSize()

            for (j in 0 until lenTemplates) {
                val lenText = appNetwork.byteaToInt(inBuffer, p)
                p += appNetwork.getIntSize()

                // For example, with lenText 5 the text is read from bytes p to p+4, then p moves
                // past them; surrounding whitespace is trimmed.
                val text = appNetwork.byteaToString(inBuffer, p, lenText).trim()
                p += lenText

                // Entries that are empty after trimming are skipped, so the list can be shorter
                // than lenTemplates.
                if (text.isNotEmpty()) {
                    templateMessages.add(TemplateMessageResponse(text))
                }
            }
        }

        // A version of 0 or less emits nothing, and the parsed list is discarded.
        if (version > 0) {
            val templateMessageResponse = TemplateMessagesResponse(
                version = version,
                list = templateMessages
            )
            // When hasData is false the list is always empty, and the response goes to the version
            // stream only.
            if (hasData) {
                templateMessagesSubject.onNext(templateMessageResponse)
            } else {
                templateMessagesVersionSubject.onNext(templateMessageResponse)
            }
        }
    }
}

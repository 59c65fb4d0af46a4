/*
 * Both streams carry the full TemplateMessagesResponse, including the version stream;
 * requireTemplateMessages sends the request and receiveTemplateMessages parses the reply.
 */
package ru.zenrenix.www.core.data.network.templatemessage

import io.reactivex.Observable

interface TemplateMessagesNetwork {
    fun observeTemplateMessagesVersion(): Observable<TemplateMessagesResponse>
    fun observeTemplateMessages(): Observable<TemplateMessagesResponse>
    fun requireTemplateMessages()
    fun receiveTemplateMessages(inBuffer: ByteArray)
}

/*
 * Turns binary poll messages from the server into response objects, publishes them through Rx
 * subjects and passes outgoing requests on to Network. receivePollTypes decodes a header and then
 * reports either only a version or the full set of types, variants and attributes.
 * receiveActivePolls decodes id/state pairs and decides which poll to show. The show subject is a
 * BehaviorSubject, so its last value acts as the currently shown poll, while activePolls keeps the
 * last received list for sendPollAnswer. The other subjects are PublishSubjects, so subscribers
 * get only what is emitted after they subscribe.
 */
package ru.zenrenix.www.core.data.network.polls

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.activepoll.domain.PollAnswer
import ru.zenrenix.www.utils.Utils

@Singleton
class PollsNetwork @Inject constructor(private val network: Network) {
    private val pollTypesSubject = PublishSubject.create<List<PollTypeResponse>>()
    private val pollAttributesSubject = PublishSubject.create<List<PollAttributeResponse>>()
    private val pollTypesVersionSubject = PublishSubject.create<Int>()
    /**
     * Keeps the last emitted poll so receiveActivePolls can read it back; an empty
     * ActivePollResponse() is emitted when there is nothing to show.
     */
    private val showActivePollSubject = BehaviorSubject.create<ActivePollResponse>()
    private val activePollsSubject = PublishSubject.create<List<ActivePollResponse>>()

    /**
     * Replaced as a whole by each receiveActivePolls call and read by sendPollAnswer to pick the
     * next poll.
     */
    private var activePolls = listOf<ActivePollResponse>()


    /**
     * hide() hands out plain Observables, so callers cannot push values into the subjects.
     */
    fun observePollTypes(): Observable<List<PollTypeResponse>> = pollTypesSubject.hide()
    fun observeActivePoll(): Observable<ActivePollResponse> = showActivePollSubject.hide()
    fun observeActivePolls(): Observable<List<ActivePollResponse>> = activePollsSubject.hide()
    fun observePollTypesVersion(): Observable<Int> = pollTypesVersionSubject.hide()
    fun observePollAttributes(): Observable<List<PollAttributeResponse>> = pollAttributesSubject.hide()


    /**
     * Layout: version int at offset 0, flag byte at 4, type count int at 5, records from 9; each
     * int takes 4 bytes and each string is a length int followed by that many bytes decoded with
     * the network charset.
     */
    fun receivePollTypes(inBuffer: ByteArray) {
        val version = Utils.ByteaToInt(inBuffer, 0)
        // a flag of 1 means the poll types themselves follow; otherwise only the version is reported
        val isUpToDate = (inBuffer[4] != 1.toByte())
        // Read even in the up-to-date case, but used only when full data follows.
        val pollTypesCount = Utils.ByteaToInt(inBuffer, 5)
        var streamPos = 9

        if (isUpToDate) {
            pollTypesVersionSubject.onNext(version)

        } else {
            //poll types
            val pollTypes = ArrayList<PollTypeResponse>()
            for (i in 0 until pollTypesCount) {
                val pollTypeId = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }

                val nameLen = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
                val name = Utils.ByteaToString(inBuffer, streamPos, nameLen, network.getCharsetName()).also { streamPos += nameLen }

                val messageLen = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
                val message = Utils.ByteaToString(inBuffer, streamPos, messageLen, network.getCharsetName()).also { streamPos += messageLen }

                //variants
                val variantsCount = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
                val pollVariants = ArrayList<PollVariantResponse>()
                for (vI in 0 until variantsCount) {
                    val pollVariantId = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }

                    val variantNameLen = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
                    val variantName = Utils.ByteaToString(inBuffer, streamPos, variantNameLen, network.getCharsetName()).also { streamPos += variantNameLen }

                    // Postfix also: reads the byte at the current position, then advances by one.
                    val isCommentToAnswerNeed = (inBuffer[streamPos.also { streamPos++ }] == 1.toByte())

                    pollVariants.add(PollVariantResponse(pollVariantId, variantName, isCommentToAnswerNeed))
                }

                pollTypes.add(PollTypeResponse(pollTypeId, name, message, pollVariants))
            }

            // Types are emitted before the attribute section is parsed.
            pollTypesSubject.onNext(pollTypes)

            //poll attributes
            val pollAttributes = ArrayList<PollAttributeResponse>()
            // The attribute section is optional: if the buffer ends after the types, an empty list
            // is still emitted. Otherwise there is one group per type, in type order, so group i
            // belongs to pollTypes[i].
            if (streamPos < inBuffer.size) {
                for (i in 0 until pollTypesCount) {
                    val allowedPollsAttrCount = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
                    for (attr in 0 until allowedPollsAttrCount) {
                        val attributeId = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
                        pollAttributes.add(PollAttributeResponse(attributeId, pollTypes[i].id))
                    }
                }
            }

            pollAttributesSubject.onNext(pollAttributes)
        }
    }

    fun sendGetPollTypes() {
        network.sendGetPollTypes()
    }

    fun receiveActivePolls(inBuffer: ByteArray) {
        var streamPos = 0
        // Layout: a count, then 8 bytes per poll (id, state); for example, a count of 2 needs 4 +
        // 16 = 20 bytes.
        val activePollsCount = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }

        val polls = ArrayList<ActivePollResponse>()
        for (i in 0 until activePollsCount) {
            val id = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
            val state = Utils.ByteaToInt(inBuffer, streamPos).also { streamPos += 4 }
            polls.add(ActivePollResponse(id, state))
        }


        //define should poll add to queue and show immediately
        var shouldToQueue = true
        // When both the old and new lists have polls, the first poll is shown only if it differs
        // from the current one (0 if none). For example, shown id 5 with new list [5, 7] emits
        // nothing, while [7, 5] emits 7. An empty new list clears the display, and a first
        // non-empty list after an empty one always shows its first poll.
        if (activePolls.isNotEmpty() && polls.isNotEmpty()) {
            val currentPollId = showActivePollSubject.value?.id ?: 0
            shouldToQueue = (currentPollId != polls[0].id)
        } else if (polls.isEmpty()) {
            showActivePollSubject.onNext(ActivePollResponse())
        }

        // Stored before the list is emitted, so subscribers reacting to it see the new list in
        // sendPollAnswer.
        activePolls = polls
        activePollsSubject.onNext(polls)

        //new poll needs in show immediately
        if (shouldToQueue && polls.isNotEmpty()) {
            showActivePollSubject.onNext(polls[0])
        }
    }

    /**
     * After sending, shows the first active poll with a different id, or an empty poll if there is
     * none; activePolls itself is left unchanged until the next receiveActivePolls.
     */
    fun sendPollAnswer(answer: PollAnswer) {
        network.sendPollAnswer(answer)

        //some poll to queue
        val existsPoll = activePolls.firstOrNull { it.id != answer.pollId }
        existsPoll?.also {
            showActivePollSubject.onNext(existsPoll)
        } ?: onNextEmptyPoll()
    }

    fun onNextEmptyPoll() {
        showActivePollSubject.onNext(ActivePollResponse())
    }
}

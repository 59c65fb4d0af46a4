/*
 * Decodes attribute messages from a byte buffer and publishes the results on two RxJava subjects.
 * receiveAttributes reads a version int and a detail flag. Without the flag, only the version is
 * pushed to the version subject. With it, a list of attributes is decoded from consecutive blocks,
 * then emitted together with the version. Each block covers every attribute in the order of the
 * first block and is read only while bytes remain before size. Length fields are checked against
 * the smaller of size and the array length, and a failed check drops the whole message without
 * emitting anything.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.attribute.AttributeEnumResponse
import ru.zenrenix.www.core.data.network.attribute.AttributeNetwork
import ru.zenrenix.www.core.data.network.attribute.AttributeResponse
import ru.zenrenix.www.core.data.network.attribute.AttributesResponse
import ru.zenrenix.www.core.data.network.attribute.toAttributeTypeResponse

class AttributeNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork
) : AttributeNetwork {
    /**
     * PublishSubject keeps no last value, so an observer only receives versions emitted after it
     * subscribes; the same holds for attributesSubject below.
     */
    private val attributesVersionSubject: PublishSubject<Int> = PublishSubject.create()
    private val attributesSubject: PublishSubject<AttributesResponse> = PublishSubject.create()

    /**
     * distinctUntilChanged works per subscriber, so a version equal to the last one that
     * subscriber saw is not delivered again.
     */
    override fun observeAttributesVersion(): Observable<Int> =
        attributesVersionSubject.distinctUntilChanged()

    override fun observeAttributes(): Observable<AttributesResponse> =
        attributesSubject.distinctUntilChanged()

    override fun requestAttributes() {
        appNetwork.requestAttributes()
    }

    /**
     * size is the number of valid bytes and may be smaller than inBuffer.size; every bounds check
     * uses the smaller of the two.
     */
    override fun receiveAttributes(inBuffer: ByteArray, size: Int) {
        var index = 0

        // The version comes first in both message forms, so it is read before the detail flag
        // decides which subject receives the result.
        val version = appNetwork.byteaToInt(inBuffer, index)
        index += appNetwork.getIntSize()

        // Only a byte equal to exactly 1 counts as true; any other value takes the version-only
        // branch.
        val isDetail = inBuffer[index++] == 1.toByte()

        if (isDetail) {
            val attributesCount = appNetwork.byteaToInt(inBuffer, index)
            index += appNetwork.getIntSize()
            // This is the smallest first-block entry: id and name-length ints plus two floats,
            // with an empty name; with 4-byte ints and floats that is 16 bytes, so 10 attributes
            // need at least 160 bytes after the count, computed in Long so a large count cannot
            // overflow.
            val minAttributeSize = 2L * appNetwork.getIntSize() + 2L * appNetwork.getFloatSize()
            if (attributesCount > 0 &&
                !isInBounds(inBuffer, size, index, attributesCount * minAttributeSize)
            ) {
                return
            }

            var attributesList = mutableListOf<AttributeResponse>()
            // The range 1..attributesCount is empty for zero or a negative count, so such a
            // message yields an empty attribute list.
            for (i in 1..attributesCount) {
                val id = appNetwork.byteaToInt(inBuffer, index)
                index += appNetwork.getIntSize()

                val nameSize = appNetwork.byteaToInt(inBuffer, index)
                index += appNetwork.getIntSize()
                // A negative name length, or one running past the valid bytes, ends parsing and
                // nothing is emitted.
                if (!isInBounds(inBuffer, size, index, nameSize.toLong())) {
                    return
                }
                val name = appNetwork.byteaToString(inBuffer, index, nameSize).trim()
                index += nameSize

                val priceAdd = appNetwork.byteaToFloat(inBuffer, index)
                index += appNetwork.getFloatSize()

                val priceMin = appNetwork.byteaToFloat(inBuffer, index)
                index += appNetwork.getFloatSize()

                attributesList.add(
                    AttributeResponse(
                        id = id,
                        sum = priceAdd,
                        percent = priceMin,
                        name = name
                    )
                )
            }
            attributesList = attributesList.toList().toMutableList()

            // Each optional block rebuilds the list through copy, in the same order as the first
            // block, so the nth record read in this block is applied to the nth attribute.
            if (index < size) {
                val attributesListCopy = attributesList.toList()
                attributesList = mutableListOf()
                attributesListCopy.forEach { element ->
                    val nameDispatcherSize = appNetwork.byteaToInt(inBuffer, index)
                    index += appNetwork.getIntSize()
                    // Same rule as for the name: a bad length drops the message.
                    if (!isInBounds(inBuffer, size, index, nameDispatcherSize.toLong())) {
                        return
                    }
                    val nameDispatcher =
                        appNetwork.byteaToString(inBuffer, index, nameDispatcherSize).trim()
                    index += nameDispatcherSize

                    val type = appNetwork.byteaToInt(inBuffer, index)
                    index += appNetwork.getIntSize()

                    // The int read after the short name is stored as shortNameColor.
                    attributesList.add(
                        element.copy(
                            shortName = nameDispatcher,
                            shortNameColor = type
                        )
                    )
                }
            }

            // Third block, per attribute: two flag bytes, a source int, a dependsOn int, three
            // floats, a counted float list, an int, then a counted list of enum entries.
            if (index < size) {
                val attributesListCopy = attributesList.toList()
                attributesList = mutableListOf()
                attributesListCopy.forEach { element ->
                    val isShowInClientApp = inBuffer[index++] == 1.toByte()
                    val isTransmitToProcessing = inBuffer[index++] == 1.toByte()

                    // source is mapped to the attribute type through toAttributeTypeResponse.
                    val source = appNetwork.byteaToInt(inBuffer, index)
                    index += appNetwork.getIntSize()

                    val dependsOn = appNetwork.byteaToInt(inBuffer, index)
                    index += appNetwork.getIntSize()

                    val dependsOnX = appNetwork.byteaToFloat(inBuffer, index)
                    index += appNetwork.getFloatSize()

                    val dependsOnY = appNetwork.byteaToFloat(inBuffer, index)
                    index += appNetwork.getFloatSize()

                    val dependsOnZ = appNetwork.byteaToFloat(inBuffer, index)
                    index += appNetwork.getFloatSize()

                    var typeDependsOnDataString = mutableListOf<Float>()
                    val typeDependsOnDataCount = appNetwork.byteaToInt(inBuffer, index)
                    index += appNetwork.getIntSize()
                    // The whole float list is checked before the loop, for example a count of 3
                    // with 4-byte floats needs 12 bytes from index.
                    if (typeDependsOnDataCount > 0 &&
                        !isInBounds(
                            inBuffer, size, index,
                            typeDependsOnDataCount.toLong() * appNetwork.getFloatSize()
                        )
                    ) {
                        return
                    }
                    for (i in 1..typeDependsOnDataCount) {
                        val data = appNetwork.byteaToFloat(inBuffer, index)
                        index += appNetwork.getFloatSize()
                        typeDependsOnDataString.add(data)
                    }
                    // Duplicates are removed and values sorted ascending, so [5, 1, 5] becomes [1,
                    // 5]; index has already advanced past all values sent, so later reads stay
                    // aligned.
                    typeDependsOnDataString = typeDependsOnDataString.distinct().sorted().toMutableList()

                    val typeDependsOnUnits = appNetwork.byteaToInt(inBuffer, index)
                    index += appNetwork.getIntSize()

                    var typeDependsOnDataStringEnumArray = mutableListOf<AttributeEnumResponse>()
                    val typeDependsOnDataStringEnumArrayCount = appNetwork.byteaToInt(
                        inBuffer, index
                    )
                    index += appNetwork.getIntSize()
                    // Each enum entry needs at least a value int and a length int, with an empty
                    // name; 2 entries with 4-byte ints need at least 16 bytes.
                    if (typeDependsOnDataStringEnumArrayCount > 0 &&
                        !isInBounds(
                            inBuffer, size, index,
                            typeDependsOnDataStringEnumArrayCount.toLong() * 2L * appNetwork.getIntSize()
                        )
                    ) {
                        return
                    }
                    for (i in 1..typeDependsOnDataStringEnumArrayCount) {
                        val value = appNetwork.byteaToInt(inBuffer, index)
                        index += appNetwork.getIntSize()

                        val lengthName = appNetwork.byteaToInt(inBuffer, index)
                        index += appNetwork.getIntSize()
                        // A bad name length drops the message.
                        if (!isInBounds(inBuffer, size, index, lengthName.toLong())) {
                            return
                        }
                        val name = appNetwork.byteaToString(inBuffer, index, lengthName).trim()
                        index += lengthName

                        // Entries with a blank name are kept until all blocks are read, so the
                        // x/y block below reads a pair for every entry sent. They are dropped
                        // before the list is emitted.
                        typeDependsOnDataStringEnumArray.add(
                            AttributeEnumResponse(name = name, value = value)
                        )
                    }

                    // Wire values map onto type settings: the first flag to isGlobal, dependsOn to
                    // the fraction length, the three floats to min, max and step, and the int
                    // after the list to the string max length.
                    attributesList.add(
                        element.copy(
                            isGlobal = isShowInClientApp,
                            type = source.toAttributeTypeResponse(),
                            typeNumberFractionLength = dependsOn,
                            typeNumberMinValue = dependsOnX,
                            typeNumberMaxValue = dependsOnY,
                            typeNumberStep = dependsOnZ,
                            typeNumberList = typeDependsOnDataString,
                            typeStringMaxLength = typeDependsOnUnits,
                            typeEnumList = typeDependsOnDataStringEnumArray
                        )
                    )
                }
            }

            // Two floats, x and y, for each enum entry sent above, per attribute in order.
            if (index < size) {
                val attributesListCopy = attributesList.toList()
                attributesList = mutableListOf()
                attributesListCopy.forEach { element ->
                    val typeDependOnDataStringEnumArray = element.typeEnumList.toList()
                    val enumArray = mutableListOf<AttributeEnumResponse>()
                    typeDependOnDataStringEnumArray.forEach { enum ->
                        val x = appNetwork.byteaToFloat(inBuffer, index)
                        index += appNetwork.getFloatSize()

                        val y = appNetwork.byteaToFloat(inBuffer, index)
                        index += appNetwork.getFloatSize()

                        enumArray.add(
                            enum.copy(sum = x, percent = y)
                        )
                    }

                    attributesList.add(
                        element.copy(typeEnumList = enumArray)
                    )
                }
            }

            // Last block: one byte per attribute, and only the value 1 marks it hidden.
            if (index < size) {
                val attributesListCopy = attributesList.toList()
                attributesList = mutableListOf()
                attributesListCopy.forEach { element ->
                    val isDeleted = inBuffer[index++] == 1.toByte()

                    attributesList.add(
                        element.copy(isHidden = isDeleted)
                    )
                }
            }

            // Names were trimmed when read, so a whitespace-only name such as "  " becomes empty
            // and is removed here too.
            attributesList = attributesList.map { element ->
                element.copy(
                    typeEnumList = element.typeEnumList.filter { it.name.isNotEmpty() }.toMutableList()
                )
            }.toMutableList()

            // Reached only when no bounds check returned early, so observers never see a partly
            // decoded list.
            attributesSubject.onNext(
                AttributesResponse(version = version, attributes = attributesList)
            )
        } else {
            // The detail flag was not set, so this message carries only the version.
            attributesVersionSubject.onNext(version)
        }
    }

    /**
     * The sum is computed in Long so it cannot overflow; for example index 10, length 5 and size
     * 14 give 15 > 14, which fails.
     */
    private fun isInBounds(inBuffer: ByteArray, size: Int, index: Int, length: Long): Boolean =
        length >= 0 && index >= 0 && index + length <= minOf(size, inBuffer.size)
}

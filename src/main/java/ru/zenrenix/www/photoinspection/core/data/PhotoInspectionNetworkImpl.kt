/*
 * Decodes binary server payloads about camera angles, photo inspections and send-photo
 * continuation, and republishes the results through RxJava BehaviorSubjects. Each receive method
 * walks its buffer with a running index. It reads ints, floats, single bytes and length-prefixed
 * strings through AppNetwork helpers, and checks list counts and string lengths against the
 * remaining bytes before using them. Each subject is updated only after a payload is fully parsed,
 * so a payload that fails a check leaves the previous values in place. The observe methods expose
 * the subjects to callers, while outgoing requests go straight to AppNetwork.
 */
package ru.zenrenix.www.photoinspection.core.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.photoinspection.CameraAngleResponse
import ru.zenrenix.www.core.data.network.photoinspection.CameraAnglesResponse
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionSendPhotoContinueResponse
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionSettingsResponse
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionStateResponse.IDLE
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionStateResponse.VERIFICATION
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionsResponse
import ru.zenrenix.www.core.presentation.extensions.epochSecondToLocalDateTime

/**
 * Fallback max photo size, used in the seeded settings and whenever the server reports a size that
 * is not positive.
 */
private const val DEFAULT_MAX_PHOTO_SIZE_MB = 1F

class PhotoInspectionNetworkImpl @Inject constructor(
    private val appNetwork: AppNetwork
) : PhotoInspectionNetwork {

    /**
     * Gets the server's version only from camera-angle payloads that carry no list.
     */
    private val cameraAnglesVersionSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val cameraAnglesSubject: BehaviorSubject<CameraAnglesResponse> = BehaviorSubject.create()
    private val photoInspectionsSubject: BehaviorSubject<PhotoInspectionsResponse> = BehaviorSubject.create()
    /**
     * Stores an Optional so that a delivered continue response can be replaced with an empty value
     * after it is handled.
     */
    private val sendPhotoContinueSubject: BehaviorSubject<Optional<PhotoInspectionSendPhotoContinueResponse>> = BehaviorSubject.create()
    /**
     * Seeded with defaults so the settings can be read before any server payload arrives.
     * receivePhotoInspection replaces the whole value.
     */
    private val photoInspectionSettingsSubject: BehaviorSubject<PhotoInspectionSettingsResponse> = BehaviorSubject.createDefault(
        PhotoInspectionSettingsResponse(
            maxPhotoSize = DEFAULT_MAX_PHOTO_SIZE_MB,
            isUsedPlan = false,
            isNeedPlan = false,
            nextPlanDate = null,
            planState = IDLE,
            isNeedExpress = false,
            expressState = IDLE
        )
    )

    override fun observeCameraAnglesVersion(): Observable<Int> = cameraAnglesVersionSubject
        .distinctUntilChanged()

    override fun observeCameraAngles(): Observable<CameraAnglesResponse> = cameraAnglesSubject
        .distinctUntilChanged()

    override fun observePhotoInspections(): Observable<PhotoInspectionsResponse> = photoInspectionsSubject
        .distinctUntilChanged()

    /**
     * Each present response is passed on, then the subject is reset to Optional.empty(). A later
     * subscriber therefore gets the empty replay, which the filter drops, and does not receive a
     * response that was already handled.
     */
    override fun observeSendPhotoContinue(): Observable<PhotoInspectionSendPhotoContinueResponse> = sendPhotoContinueSubject
        .filter { it.isPresent }
        .map { it.get() }
        .doOnNext { sendPhotoContinueSubject.onNext(Optional.empty()) }

    override fun observePhotoInspectionSettings(): Observable<PhotoInspectionSettingsResponse> = photoInspectionSettingsSubject
        .distinctUntilChanged()

    /**
     * The subject is created with a default value, so value is present here as long as the subject
     * has not terminated.
     */
    override fun getPhotoInspectionSettings(): PhotoInspectionSettingsResponse =
        requireNotNull(photoInspectionSettingsSubject.value)

    override fun requestCameraAngles() = appNetwork.sendCameraAngleListReq()

    override fun sendPhotoPart(
        photoPart: ByteArray,
        guid: String,
        cameraAngleRemoteId: Int,
        photoInspectionType: Byte,
        sendParts: Long,
        totalParts: Long,
        listener: AppNetwork.ResultListener
    ) = appNetwork.sendPhotoUploadReq(
        photoPart, guid, cameraAngleRemoteId, photoInspectionType, sendParts.toInt(), totalParts.toInt(), listener
    )

    /**
     * Layout: an int version, a flag byte, and then, only when the flag is 1, an int count
     * followed by entries of int remoteId, int name length and the name bytes. A set flag
     * publishes only the list; otherwise only the version is published.
     */
    override fun receiveCameraAngles(inBuffer: ByteArray) {

        var currentIndex = 0
        val cameraAnglesVersion = appNetwork.byteaToInt(inBuffer, currentIndex)
        currentIndex += appNetwork.getIntSize()

        val empty = ArrayList<CameraAngleResponse>()
        val cameraAngles = empty
        // Only the byte value 1 counts as true; every other value means no list follows.
        val isCameraAngleLoaded = if (inBuffer[currentIndex] == 1.toByte()) true else false
        currentIndex++

        if (isCameraAngleLoaded) {
            // The minimum entry size is two ints (id and name length), because a name may be
            // empty. With 4-byte ints, a count of 10 needs at least 80 bytes after the count
            // field. A count of zero or less makes the loop run zero times.
            val cameraAnglesCount = checkCount(
                inBuffer, currentIndex + appNetwork.getIntSize(),
                appNetwork.byteaToInt(inBuffer, currentIndex), appNetwork.getIntSize() * 2
            )
            currentIndex += appNetwork.getIntSize()

            for (i in 0 until cameraAnglesCount) {
                val remoteId = appNetwork.byteaToInt(inBuffer, currentIndex)
                currentIndex += appNetwork.getIntSize()

                // The index moves past the length field first, and the length is then read back
                // one int earlier, so checkLength measures against the bytes that follow the
                // field.
                currentIndex += appNetwork.getIntSize()
                val nameLength = checkLength(
                    inBuffer, currentIndex,
                    appNetwork.byteaToInt(inBuffer, currentIndex - appNetwork.getIntSize())
                )

                val name = appNetwork.byteaToString(inBuffer, currentIndex, nameLength)
                currentIndex += nameLength

                // Entries with an id that is not positive or a blank name are dropped, but their
                // bytes are still consumed, so the following entries stay aligned.
                if (remoteId > 0 && name.isNotBlank()) {
                    cameraAngles.add(CameraAngleResponse(remoteId, name))
                }
            }
        }

        if (isCameraAngleLoaded) cameraAnglesSubject.onNext(CameraAnglesResponse(cameraAngles))
        else cameraAnglesVersionSubject.onNext(cameraAnglesVersion)
    }

    /**
     * Layout: a flag byte, an int time-zone hour offset, a float max size, an int report time, two
     * flag bytes and a state byte. Then come two int-counted int lists, a start-month state byte,
     * and two more int-counted int lists.
     */
    override fun receivePhotoInspection(inBuffer: ByteArray) {

        var currentIndex = 0
        val isMonthReportEnabled = if (inBuffer[currentIndex] == 1.toByte()) true else false
        currentIndex++

        val timeZoneHours = appNetwork.byteaToInt(inBuffer, currentIndex)
        currentIndex += appNetwork.getIntSize()

        val maxFileSize = appNetwork.byteaToFloat(inBuffer, currentIndex)
        currentIndex += appNetwork.getFloatSize()

        val lastDailyReportTime = appNetwork.byteaToInt(inBuffer, currentIndex)
        currentIndex += appNetwork.getIntSize()

        val isAutoAttachEnabled = if (inBuffer[currentIndex++] == 1.toByte()) true else false
        val isDriverOn = if (inBuffer[currentIndex++] == 1.toByte()) true else false

        val photoInspectionState = inBuffer[currentIndex++]
        // Only 0 maps to IDLE; any other state byte means VERIFICATION.
        val monthPhotoInspectionState = if (photoInspectionState == 0.toByte()) IDLE else VERIFICATION

        // Each list item is a single int, so the item size passed is one int.
        val reporterCount = checkCount(
            inBuffer, currentIndex + appNetwork.getIntSize(),
            appNetwork.byteaToInt(inBuffer, currentIndex), appNetwork.getIntSize()
        )
        currentIndex += appNetwork.getIntSize()

        val reporterIds = mutableListOf<Int>()
        for (i in 0 until reporterCount) {
            val reporterId = appNetwork.byteaToInt(inBuffer, currentIndex)
            currentIndex += appNetwork.getIntSize()

            // Ids that are not positive are dropped from this list and the next one. The two
            // start-month lists below keep every value.
            if (reporterId > 0) reporterIds.add(reporterId)
        }

        val requiredVerificationCount = checkCount(
            inBuffer, currentIndex + appNetwork.getIntSize(),
            appNetwork.byteaToInt(inBuffer, currentIndex), appNetwork.getIntSize()
        )
        currentIndex += appNetwork.getIntSize()

        val requiredVerificationIds = mutableListOf<Int>()
        for (i in 0 until requiredVerificationCount) {
            val requiredVerificationId = appNetwork.byteaToInt(inBuffer, currentIndex)
            currentIndex += appNetwork.getIntSize()

            if (requiredVerificationId > 0) {
                requiredVerificationIds.add(requiredVerificationId)
            }
        }

        // This state byte sits between the second and third lists and feeds expressState.
        val startMonthInspectionState = inBuffer[currentIndex++]

        val startMonthRequiredVerificationCount = checkCount(
            inBuffer, currentIndex + appNetwork.getIntSize(),
            appNetwork.byteaToInt(inBuffer, currentIndex), appNetwork.getIntSize()
        )
        currentIndex += appNetwork.getIntSize()

        val startMonthRequiredVerificationIds = mutableListOf<Int>()
        for (i in 0 until startMonthRequiredVerificationCount) {
            val startMonthVerificationId = appNetwork.byteaToInt(inBuffer, currentIndex)
            currentIndex += appNetwork.getIntSize()

            startMonthRequiredVerificationIds.add(startMonthVerificationId)
        }

        val startMonthPhotoInspectionsCount = checkCount(
            inBuffer, currentIndex + appNetwork.getIntSize(),
            appNetwork.byteaToInt(inBuffer, currentIndex), appNetwork.getIntSize()
        )
        currentIndex += appNetwork.getIntSize()

        val startMonthPhotoInspectionsIds = mutableListOf<Int>()
        for (i in 0 until startMonthPhotoInspectionsCount) {
            val startMonthPhotoInspectionId = appNetwork.byteaToInt(inBuffer, currentIndex)
            currentIndex += appNetwork.getIntSize()

            startMonthPhotoInspectionsIds.add(startMonthPhotoInspectionId)
        }

        photoInspectionSettingsSubject.onNext(
            PhotoInspectionSettingsResponse(
                maxPhotoSize = if (maxFileSize > 0) maxFileSize else DEFAULT_MAX_PHOTO_SIZE_MB,
                isUsedPlan = isMonthReportEnabled,
                isNeedPlan = isAutoAttachEnabled,
                nextPlanDate = if (lastDailyReportTime > 0) {
                    // The offset is added in seconds before the conversion. For example, 1000 with
                    // timeZoneHours 3 gives 1000 + 10800 = 11800 epoch seconds.
                    lastDailyReportTime
                        .plus(timeZoneHours * 3600).toLong()
                        .epochSecondToLocalDateTime()
                } else null,
                planState = monthPhotoInspectionState,
                isNeedExpress = isDriverOn,
                expressState = if (startMonthInspectionState == 0.toByte()) IDLE else VERIFICATION
            )
        )

        // Published after the settings, so subscribers to both receive the new settings first.
        photoInspectionsSubject.onNext(
            PhotoInspectionsResponse(
                reporterIds,
                requiredVerificationIds,
                startMonthRequiredVerificationIds,
                startMonthPhotoInspectionsIds
            )
        )
    }

    /**
     * Layout: an int length, the guid string of that length, an int stored as zero, and an int
     * part count.
     */
    override fun receiveSendPhotoContinue(inBuffer: ByteArray) {

        var currentIndex = 0
        currentIndex += appNetwork.getIntSize()
        val pathLength = checkLength(
            inBuffer, currentIndex,
            appNetwork.byteaToInt(inBuffer, currentIndex - appNetwork.getIntSize())
        )

        val guid = appNetwork.byteaToString(inBuffer, currentIndex, pathLength)
        currentIndex += pathLength

        val zero = appNetwork.byteaToInt(inBuffer, currentIndex)
        currentIndex += appNetwork.getIntSize()

        // This is the last field, so the index is not advanced after it.
        val parts = appNetwork.byteaToInt(inBuffer, currentIndex)

        // Wrapped in Optional.of so that observeSendPhotoContinue can later clear the value with
        // an empty one.
        sendPhotoContinueSubject.onNext(Optional.of(
            PhotoInspectionSendPhotoContinueResponse(
                guid = guid,
                sendParts = parts,
                zero = zero
            )
        ))
    }

    override fun receiveProfilePhotoSettings(inBuffer: ByteArray, inOffset: Int) {

        var currentIndex = inOffset
        val checkerEnable = inBuffer[currentIndex++]
        val checkerRepeatPhoto = inBuffer[currentIndex++]

        val autoAttach = inBuffer[currentIndex++]
        val checkerAutoClose = inBuffer[currentIndex++]
        val maxFileSize = appNetwork.byteaToFloat(inBuffer, currentIndex)
    }

    /**
     * Rejects a count whose items cannot fit between offset and the end of the buffer. Integer
     * division rounds down, so 10 remaining bytes with 4-byte items allow at most 2 items. Counts
     * of zero or less are returned unchanged, and callers' loops then run zero times.
     */
    private fun checkCount(inBuffer: ByteArray, offset: Int, count: Int, itemSize: Int): Int {
        if (count <= 0) return count
        if (count > (inBuffer.size - offset) / itemSize) {
            throw IndexOutOfBoundsException("Item count $count exceeds buffer size ${inBuffer.size}")
        }
        return count
    }

    /**
     * Accepts lengths from 0 up to the bytes left after offset; for example, a 20-byte buffer with
     * offset 8 allows up to 12. Any other length throws, which aborts the calling receive method
     * before it publishes anything.
     */
    private fun checkLength(inBuffer: ByteArray, offset: Int, length: Int): Int {
        if (length < 0 || length > inBuffer.size - offset) {
            throw IndexOutOfBoundsException("Length $length at offset $offset exceeds buffer size ${inBuffer.size}")
        }
        return length
    }
}

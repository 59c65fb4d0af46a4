/*
 * Copies a photo from a content Uri into an app cache directory, sized by the server's maximum
 * photo size setting, and uploads it in 10240-byte parts, publishing progress as a percentage.
 * sendPhotoInspection sets the shared state (guid, camera angle, type, parts sent, total parts)
 * and then starts sendPhoto, which reads the part at the current offset and hands it to the
 * network. The network callback pushes each result into a subject. repeatWhen turns each result
 * for the current guid into a retry or a move to the next part. The upload completes once every
 * part is acknowledged, and the cached copy is then deleted. The state holds one upload at a time.
 */
package ru.zenrenix.www.photoinspection.controller

import android.content.Context
import android.net.Uri

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.extensions.calcImageWidthHeight
import ru.zenrenix.www.core.presentation.extensions.copyImage
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider

private const val DIRECTORY_PHOTO_INSPECTION = "photoinspection"
private const val PHOTO_PARTS_SIZE = 10 * 1024
private const val SEND_PHOTO_FILE_NAME_FORMAT = "%s.jpeg"

class PhotoInspectionSender @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val mediaStoreProvider: MediaStoreProvider,
    private val appNetwork: AppNetwork,
    private val photoInspectionNetwork: PhotoInspectionNetwork
) {

    private val state = AtomicReference<SendPhotoPart>()
    private val indexOfProgress = AtomicInteger()

    private val sendPhotoPartResultSubject: BehaviorSubject<SendPhotoPartResult> = BehaviorSubject.create()

    private val sendPhotoInspectionProgressSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    fun sendPhotoInspection(cameraAngleId: Int, photoInspectionType: Int, photo: Uri): Completable {
        return createSendPhoto(photo).flatMapCompletable { filePath ->
            val photoSize = File(filePath).length()

            // Ceiling division: 25000 bytes gives 2 full parts plus 1, so 3 parts, while 20480
            // bytes gives exactly 2; an empty file gives 0.
            val totalParts = if (photoSize % PHOTO_PARTS_SIZE > 0) {
                (photoSize / PHOTO_PARTS_SIZE) + 1
            } else {
                (photoSize / PHOTO_PARTS_SIZE)
            }

            // The millisecond timestamp is the upload guid. The filter in sendPhoto compares
            // results against it, so callbacks from an earlier upload are ignored.
            state.set(
                SendPhotoPart(
                    System.currentTimeMillis().toString(),
                    cameraAngleId,
                    photoInspectionType,
                    sendParts = 0,
                    totalParts = totalParts
                )
            )

            // Starting at 1 means the first progress report happens once more than a tenth of the
            // parts are sent.
            indexOfProgress.set(1)

            sendPhoto(filePath)
        }
    }

    fun observeSendPhotoInspectionProgress(): Observable<Int> {
        // Sets the latest value to 0 as a subscriber attaches, so it starts at 0 instead of an
        // earlier upload's percentage; current subscribers receive that 0 too.
        return sendPhotoInspectionProgressSubject.doOnSubscribe {
            sendPhotoInspectionProgressSubject.onNext(0)
        }.hide()
    }

    private fun createSendPhoto(photo: Uri): Single<String> = Single.fromCallable {
        val dirPath = getCacheDirectoryPhotoInspection()
        val fileName = String.format(SEND_PHOTO_FILE_NAME_FORMAT, System.currentTimeMillis())
        val outFilePath = "$dirPath/$fileName"

        // The target width and height come from the source image and the maxPhotoSize setting;
        // copyImage writes the image to outFilePath at that size.
        val (width, height) = mediaStoreProvider.calcImageWidthHeight(
            photo,
            photoInspectionNetwork.photoInspectionSettings.maxPhotoSize
        )

        context.copyImage(photo, width, height, outFilePath)

        return@fromCallable outFilePath
    }

    private fun getCacheDirectoryPhotoInspection(): String {
        val dirPath = "${context.cacheDir.path}/$DIRECTORY_PHOTO_INSPECTION"

        val dir = File(dirPath)
        return if (!dir.exists()) {
            // Only the last directory level is created. A failure errors the Single and so the
            // whole Completable.
            if (!dir.mkdir()) throw IllegalStateException("Create photo inspection directory exception")
            dir.path
        } else {
            dir.path
        }
    }

    // Sends one part at a time and repeats until every part of the file has been sent
    private fun sendPhoto(filePath: String): Completable {
        // Each emission of the repeatWhen handler resubscribes this chain, which re-reads a part
        // at whatever offset the state now holds. After a success that is the next part; after a
        // failure it is the same part or the server's continue position.
        return readPhotoPart(filePath)
            .flatMapCompletable { sendPhotoPart(it).subscribeOn(AndroidSchedulers.mainThread()) }
            .repeatWhen {
                sendPhotoPartResultSubject
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .observeOn(Schedulers.io())
                    .filter { it.sendPhotoPart.guid == state.get().guid }
                    .flatMap { updateState(it) }
                    .timeout(1, TimeUnit.MINUTES)
                    .doOnNext {
                        LogUtils.debug("Photo inspection progress: ${state.get().sendParts} / ${state.get().totalParts}")
                    }
                    .takeWhile { state.get().sendParts < state.get().totalParts }
            }.doFinally {
                LogUtils.debug("Photo inspection complete")
                // Runs on completion, error or disposal, so the cached copy never outlives the
                // upload.
                deleteSendPhoto(filePath)
            }
    }

    private fun readPhotoPart(filePath: String): Single<ByteArray> = Single.fromCallable {
        // The buffer is always full size, so a shorter final part is sent as 10240 bytes with a
        // zero-filled tail.
        val buff = ByteArray(PHOTO_PARTS_SIZE)

        FileInputStream(filePath).use {
            // The offset is parts sent times the part size; after 3 parts it skips 30720 bytes.
            it.skip(state.get().sendParts * PHOTO_PARTS_SIZE)
            it.read(buff, 0, PHOTO_PARTS_SIZE)
        }

        return@fromCallable buff
    }

    private fun sendPhotoPart(bytes: ByteArray): Completable = Completable.fromAction {
        // This snapshot travels with the result, and updateState derives the next state from it.
        val actualState = state.get()

        // When offline, failure is reported immediately without a network call, so updateState
        // waits for reconnection.
        if (appNetwork.isConnectionServer) {
            // Part numbers sent to the server are 1-based.
            photoInspectionNetwork.sendPhotoPart(
                bytes,
                actualState.guid,
                actualState.cameraAngleId,
                actualState.photoInspectionType.toByte(),
                actualState.sendParts + 1,
                actualState.totalParts
            ) { isSuccess -> sendPhotoPartResultSubject.onNext(SendPhotoPartResult(actualState, isSuccess)) }
        } else {
            sendPhotoPartResultSubject.onNext(SendPhotoPartResult(actualState, false))
        }
    }

    // On failure waits for the server's continue position or for the connection to come back
    private fun updateState(result: SendPhotoPartResult): Flowable<SendPhotoPartResult> {
        return if (result.isSuccess) {
            Flowable.fromCallable {
                val sendParts = result.sendPhotoPart.sendParts + 1
                state.set(result.sendPhotoPart.copy(sendParts = sendParts))

                val progress = 100 * sendParts.toLong() / result.sendPhotoPart.totalParts.toLong()

                // With 20 parts and an index of 1, the threshold is 2. Part 3 reports 15% and
                // raises the threshold to 4. The final part always reports 100.
                if (sendParts > indexOfProgress.get() * result.sendPhotoPart.totalParts / 10
                    || sendParts >= result.sendPhotoPart.totalParts
                ) {
                    sendPhotoInspectionProgressSubject.onNext(progress.toInt())
                    indexOfProgress.incrementAndGet()
                }

                return@fromCallable result
            }
        } else {
            // If some parts have been sent, the first continue message for this guid sets
            // sendParts to the server's count. Otherwise the code waits for the first connected
            // signal and then retries part 1.
            if (result.sendPhotoPart.sendParts > 0) {
                photoInspectionNetwork
                    .observeSendPhotoContinue()
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .filter { it.guid == result.sendPhotoPart.guid }
                    .take(1)
                    .map {
                        if (it.sendParts.toLong() != result.sendPhotoPart.sendParts) {
                            state.set(result.sendPhotoPart.copy(sendParts = it.sendParts.toLong()))
                        }

                        return@map result
                    }
            } else {
                appNetwork
                    .observeIsConnected()
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .observeOn(Schedulers.io())
                    .filter { it }
                    .take(1)
                    .map { result }
            }
        }
    }

    private fun deleteSendPhoto(filePath: String) {
        val file = File(filePath)

        if (file.exists()) {
            file.delete()
        }
    }

}

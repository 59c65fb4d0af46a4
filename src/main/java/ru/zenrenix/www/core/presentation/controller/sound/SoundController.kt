/*
 * Keeps the app's local sound files and stored sound rules in step with what the server announces.
 * onCreate registers four independent subscriptions with disposeOnDestroy. A sound-version list is
 * compared with local "s" files matched by id as the file name: files for ids no longer listed are
 * deleted, and each missing or hash-mismatched sound is requested one id at a time. Received
 * sounds are written to disk. A rules version newer than the stored one triggers a rules request,
 * whose response is handed to SoundRulesSync.
 */
package ru.zenrenix.www.core.presentation.controller.sound

import android.content.Context
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.sound.SoundNetwork
import ru.zenrenix.www.core.data.network.sound.SoundResponse
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController
import ru.zenrenix.www.core.presentation.extensions.getFileHash
import ru.zenrenix.www.core.presentation.extensions.getFiles
import ru.zenrenix.www.core.presentation.extensions.saveFile

/**
 * A file named "<id>.s" belongs to the server sound with that id, and the same extension selects
 * which local files are checked or deleted.
 */
private const val SOUND_FILE_EXT = "s"

class SoundController @Inject constructor(
    private val context: Context,
    private val soundRulesSync: SoundRulesSync,
    private val soundNetwork: SoundNetwork
) : BaseSimpleController() {

    override fun onCreate() {
        // The four streams don't depend on one another, so a sound or rules response is handled
        // whenever it arrives; requests are issued on the main thread.
        disposeOnDestroy(
            soundNetwork.observeSoundVersion()
                .map { response -> response.list }
                .flatMap { responseList ->
                    Observable.fromCallable { context.getFiles(SOUND_FILE_EXT) }
                        .map { files ->
                            // local sound files that are no longer in the server list are removed
                            val toDelete = files.filter { file -> responseList.none { responseItem -> responseItem.id.toString() == file.nameWithoutExtension } }
                            // Context.deleteFile removes a file by name from the app's private
                            // file directory, so only the name is passed.
                            toDelete.forEach { file -> context.deleteFile(file.name) }
                            // Only the kept files reach the hash check; for example, with local
                            // files 1.s, 2.s and 7.s and server ids 1 and 2, 7.s is deleted and
                            // [1.s, 2.s] go on.
                            files - toDelete
                        }
                        .map { files -> getRequireSoundList(responseList, files) }
                }
                .flatMapIterable { it }
                .map { listOf(it.id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = LogUtils::error, onNext = soundNetwork::requireSounds),

            soundNetwork.observeSounds()
                .map { response -> response.list }
                .subscribeBy(onError = LogUtils::error, onNext = ::saveSoundFiles),

            soundNetwork.observeSoundRulesVersion()
                .flatMapMaybe { response ->
                    if (soundRulesSync.isNewVersion(response.version)) {
                        // The version is passed on only when isNewVersion reports it as new; an
                        // empty Maybe drops the event, so no rules request is made.
                        Maybe.fromCallable { response.version }
                    } else {
                        Maybe.empty()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = LogUtils::error, onNext = { soundNetwork.requireSoundRules() }),

            soundNetwork.observeSoundRules()
                .subscribeBy(onError = LogUtils::error, onNext = { response -> soundRulesSync.sync(response.version, response.list) })
        )
    }

    // sounds that are missing locally or whose local file hash differs
    private fun getRequireSoundList(responseList: List<SoundResponse>, files: List<File>): List<SoundResponse> = responseList
        .filter { responseItem ->
            val file = files.find { file -> responseItem.id.toString() == file.nameWithoutExtension }
            (file == null) || !context.getFileHash(file.name).equals(responseItem.hash, true)
        }

    /**
     * Each sound is written to "<id>.s". requireNotNull throws on a sound without data, and the
     * throw is reported to LogUtils.error, ending this subscription.
     */
    private fun saveSoundFiles(list: List<SoundResponse>) {
        list.forEach { responseItem -> context.saveFile("${responseItem.id}.$SOUND_FILE_EXT", requireNotNull(responseItem.data)) }
    }
}

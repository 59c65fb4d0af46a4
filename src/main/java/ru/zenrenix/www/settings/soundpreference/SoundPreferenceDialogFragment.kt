/*
 * Shows a dialog for choosing a sound setting: off, default, a system notification ringtone, or an
 * audio file picked from shared storage. The pending choice lives in checkedValue, survives
 * recreation through the saved-state bundle, and is written to the preference only when the dialog
 * closes positively. Choosing off or default closes the dialog at once. The ringtone and file
 * options open pickers whose results close it instead. A picked file is copied into a "sounds"
 * cache folder, and the copy a setting leaves behind is deleted once no other sound setting still
 * refers to it.
 */
package ru.zenrenix.www.settings.soundpreference

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.extensions.deleteIfExist
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider
import ru.zenrenix.www.core.presentation.file.MediaType
import ru.zenrenix.www.core.presentation.utils.copyFile
import ru.zenrenix.www.settings.R

@AndroidEntryPoint
class SoundPreferenceDialogFragment : Hilt_SoundPreferenceDialogFragment() {

    /**
     * Hilt injects these fields in onAttach, so they can already be used in onCreate.
     */
    @Inject
    lateinit var appPreference: AppPreference

    @Inject
    lateinit var mediaStoreProvider: MediaStoreProvider

    /**
     * Holds one of four kinds of value: the off marker, the default marker, the ringtone prefix
     * followed by a ringtone URI, or anything else, which is treated as a cached file URI or an
     * error message.
     */
    private lateinit var checkedValue: String

    /**
     * Saved here so the pickers' cancel branches can restore the checked button.
     */
    private lateinit var radioGroup: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the saved key is read, falling back to the default marker only if the key
        // is absent. On first creation the preference's current value is used.
        checkedValue = savedInstanceState?.getString(
            CHECKED_VALUE,
            appPreference.soundPreferenceDefault
        ) ?: getSoundPreference().value
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CHECKED_VALUE, checkedValue)
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        val rgSound: RadioGroup = view.findViewById(R.id.preference_sound_group)
        // The preference's optional hook sees the group before it is checked and before the
        // listener is attached.
        getSoundPreference().onBindRadioGroupListener?.onBindRadioGroup(rgSound)

        renderRadioGroup(rgSound)
        radioGroup = rgSound

        // Click listeners, not the checked-change listener, open the pickers, so tapping an
        // already selected ringtone or file button opens the picker again.
        view.findViewById<RadioButton>(R.id.preference_sound_ringtone).setOnClickListener {
            showRingtonePickerActivity()
        }

        view.findViewById<RadioButton>(R.id.preference_sound_file).setOnClickListener {
            showFilePickerActivity()
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Only a positive close writes the value. The handlers below call onClick with the
            // positive button before dismiss, so their choice counts as positive.
            getSoundPreference().value = checkedValue
        }
    }

    private fun getSoundPreference(): SoundPreference {
        return preference as SoundPreference
    }

    /**
     * Reacts only to off and default. The ringtone and file buttons are handled through their
     * click listeners and picker results.
     */
    private val radioGroupCheckedListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.preference_sound_off -> {
                    // Deletion runs before checkedValue is overwritten, because it reads the old
                    // value to find the file.
                    deleteCashedFile()
                    checkedValue = appPreference.soundPreferenceOff
                    onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
                R.id.preference_sound_default -> {
                    deleteCashedFile()
                    checkedValue = appPreference.soundPreferenceDefault
                    onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
            }
        }

    private fun renderRadioGroup(radioGroup: RadioGroup) {
        // Detaching the listener keeps the programmatic check from firing the off/default handler,
        // which would delete files and dismiss the dialog.
        radioGroup.setOnCheckedChangeListener(null)
        val checkedId = when {
            checkedValue == appPreference.soundPreferenceOff -> {
                R.id.preference_sound_off
            }
            checkedValue == appPreference.soundPreferenceDefault -> {
                R.id.preference_sound_default
            }
            // Example: a stored error message such as "Invalid sound file name" contains no
            // ringtone prefix, so the file button is checked.
            checkedValue.contains(appPreference.ringtoneUriPrefix) -> {
                R.id.preference_sound_ringtone
            }
            else -> R.id.preference_sound_file
        }
        radioGroup.check(checkedId)
        radioGroup.setOnCheckedChangeListener(radioGroupCheckedListener)
    }

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val ringtoneLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                deleteCashedFile()
                result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    ?.let {
                        // The ringtone prefix marks the value so renderRadioGroup and
                        // deleteCashedFile can tell it apart from a cached file URI.
                        checkedValue = appPreference.ringtoneUriPrefix + it
                        onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        dismiss()
                    }
            }
            RESULT_CANCELED -> {
                renderRadioGroup(radioGroup)
            }
        }
    }

    private val soundFileLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                // Nothing happens if the result carries no URI.
                result.data?.data?.let { sourceUri ->
                    deleteCashedFile()

                    // On failure the error message is stored instead of the file uri
                    checkedValue = runCatching {
                        // Any exception here, including the missing-directory exception from
                        // getCacheDirectorySounds, becomes the stored message.
                        val soundsDirectory = File(getCacheDirectorySounds())
                        File(
                            soundsDirectory,
                            (mediaStoreProvider.getMediaInfo(MediaType.AUDIO, sourceUri)?.displayName
                                ?: requireNotNull(arguments).get("key")).toString()
                        ).run {
                            // Rejects names whose canonical path leaves the sounds folder, such as
                            // one containing "../".
                            require(canonicalFile.parentFile == soundsDirectory.canonicalFile) {
                                "Invalid sound file name"
                            }
                            // A name already in the cache (another sound's file) gets the first
                            // free number in front, so each picked sound keeps its own content.
                            val file = (sequenceOf(this) + generateSequence(1) { it + 1 }
                                .map { File(soundsDirectory, "$it$name") }).first { !it.exists() }
                            // Example: if "bell.ogg" and "1bell.ogg" exist, the copy is written to
                            // "2bell.ogg".
                            mediaStoreProvider.getInputStream(sourceUri).use { stream ->
                                FileOutputStream(file).use { outputStream ->
                                    stream.copyFile(outputStream)
                                }
                            }
                            // The file: URI is what deleteCashedFile later turns back into a path
                            // with Uri.parse.
                            file.toUri().toString()
                        }
                    }.getOrElse { it.message ?: "" }

                    onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
            }
            RESULT_CANCELED -> {
                renderRadioGroup(radioGroup)
            }
        }
    }

    private fun showRingtonePickerActivity() {
        // Removing the prefix yields the current ringtone URI so the picker preselects it. Without
        // one, null is passed and nothing is preselected.
        val existingUri = if (checkedValue.contains(appPreference.ringtoneUriPrefix)) {
            checkedValue.replace(appPreference.ringtoneUriPrefix, "").toUri()
        } else {
            null
        }

        Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            // Silence is hidden because the dialog has its own off option.
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri)
        }.also {
            ringtoneLauncher.launch(it)
        }
    }

    private fun showFilePickerActivity() {
        // From Android Q on, the external-volume audio collection is fetched through
        // getContentUri. Older versions use the fixed constant.
        val sharedUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        Intent(Intent.ACTION_GET_CONTENT, sharedUri).apply {
            type = "audio/*"
        }.also {
            soundFileLauncher.launch(it)
        }
    }

    private fun getCacheDirectorySounds(): String {
        // The folder is created on first use. If mkdir fails, an IllegalStateException is thrown.
        return File(requireContext().cacheDir.path + "/sounds")
            .also {
                if (!it.exists()) {
                    if (!it.mkdir()) {
                        throw IllegalStateException("Can't make dir sounds")
                    }
                }
            }
            .path
    }

    private fun deleteCashedFile() {
        // Only file values reach the deletion step. Off, default and ringtone values never refer
        // to a cached copy.
        if ((checkedValue != appPreference.soundPreferenceOff)
            && (checkedValue != appPreference.soundPreferenceDefault)
            && !checkedValue.contains(appPreference.ringtoneUriPrefix)
        ) {
            // The cached file is deleted only if no other sound setting still uses it
            var counter = 0

            // Each sound setting whose stored value equals checkedValue adds one.
            if (checkedValue == appPreference.alertSound) counter += 1
            if (checkedValue == appPreference.disconnectSound) counter += 1
            if (checkedValue == appPreference.messageSound) counter += 1
            if (checkedValue == appPreference.orderSound) counter += 1
            if (checkedValue == appPreference.refuseSound) counter += 1
            if (checkedValue == appPreference.freeOrderSound) counter += 1
            if (checkedValue == appPreference.intMessageSound) counter += 1
            if (checkedValue == appPreference.loseLocationSound) counter += 1
            if (checkedValue == appPreference.newLocationSound) counter += 1

            // Example: if alertSound and messageSound hold the same file URI, counter is 2 and the
            // file stays. If only one setting holds it, counter is 1 and the file is deleted.
            if (counter < 2) {
                Uri.parse(checkedValue).path?.let {
                    File(it).deleteIfExist()
                }
            }
        }
    }

    companion object {
        /**
         * Prefixed with the class name so it cannot clash with other keys in the saved state.
         */
        private const val CHECKED_VALUE = "SoundPreferenceDialogFragment.checkedValue"

        /**
         * Returns a new instance of [SoundPreferenceDialogFragment] for the given [preferenceKey]
         */
        fun newInstance(preferenceKey: String): SoundPreferenceDialogFragment {
            // The "key" argument is the one the preference dialog base class uses to look up its
            // preference. The file handler also uses it as the cached file name when the media
            // store gives no display name.
            return SoundPreferenceDialogFragment()
                .apply { arguments = bundleOf("key" to preferenceKey) }
        }
    }
}

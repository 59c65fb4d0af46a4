package ru.zenrenix.www.media

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.data.network.sound.SoundNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.extensions.getResourceUri
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider

class SoundEventProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val soundNetwork: SoundNetwork,
    private val appPreference: AppPreference
) : SoundEventProvider {

    /**
     * Проверка в порядке приоритета:
     * 1) Если есть настройка из настроек приложения - используем ее
     * 2) Если есть звуки с сервера, используем их
     * 3) Если нет ни настроек ни звуков с сервера используем локальные
     * 4) Если ничего не нашли, то используем пустой звук
     */
    override fun getSoundEventUri(soundEvent: SoundEvent): Uri {
        // проверяем в настройках, если там пусто, то по другим источникам поищем выбранную мелодию
        val preferenceContentUri = getPreferenceContentUri(soundEvent)

        when {
            // The "off" preference value silences the event and skips every other source.
            preferenceContentUri == appPreference.soundPreferenceOff -> return Uri.EMPTY

            preferenceContentUri.isNotEmpty() -> {
                // The ringtone prefix is stripped so the stored value parses as a plain content
                // URI.
                return Uri.parse(preferenceContentUri.replace(appPreference.ringtoneUriPrefix, ""))
            }
        }

        // Ищем пользовательский файл
        val soundSettings = soundNetwork.observeSoundSettings().blockingFirst()
        val soundSetting = soundSettings.firstOrNull { it.soundEventId == soundEvent.id }

        if (soundSetting != null) {
            // Server sounds are read from app files named by sound id with the ".s" suffix.
            val pathSound = "${context.filesDir.path}/${soundSetting.soundId}.s"
            return Uri.fromFile(File(pathSound))
        }

        // Ищем стандартный файл в ресурсах (поищем скорее всего, а если нет, то берем пустой звук)
        val rawResource = soundEvent.getRawResource()

        if (rawResource != null) {
            val resourceUri = context.getResourceUri(rawResource)
            // A resource id may still yield no URI, in which case the empty sound is used.
            if (resourceUri != null) {
                return resourceUri
            }
        }

        return Uri.EMPTY
    }

    private fun getPreferenceContentUri(soundEvent: SoundEvent): String {
        return when (soundEvent) {
            // This event has no app setting, so it always falls through to server or bundled
            // sounds.
            SoundEvent.PRIZE_ORDER -> null
            SoundEvent.MESSAGE -> appPreference.getMessageSound()
            SoundEvent.INCOMING_ORDER -> appPreference.getOrderSound()
            SoundEvent.FREE_ORDER -> appPreference.getFreeOrderSound()
            SoundEvent.REFUSE_ORDER -> appPreference.getRefuseSound()
            SoundEvent.INTERNAL_MESSAGE -> appPreference.getIntMessageSound()
            SoundEvent.NEW_LOCATION -> appPreference.getNewLocationSound()
            SoundEvent.LOSE_LOCATION -> appPreference.getLoseLocationSound()
            SoundEvent.DISCONNECT -> appPreference.getDisconnectSound()
            SoundEvent.ALARM -> appPreference.getAlertSound()
        } ?: ""
    }

    // contains android default resource
    private fun SoundEvent.getRawResource(): Int? {
        return when (this) {
            SoundEvent.PRIZE_ORDER -> R.raw.event_prize_order
            SoundEvent.MESSAGE -> R.raw.event_message
            SoundEvent.INCOMING_ORDER -> R.raw.event_incoming_order
            SoundEvent.FREE_ORDER -> R.raw.event_free_order
            SoundEvent.REFUSE_ORDER -> R.raw.event_refuse_order
            SoundEvent.INTERNAL_MESSAGE -> R.raw.event_internal_message
            SoundEvent.NEW_LOCATION -> R.raw.event_new_location
            SoundEvent.LOSE_LOCATION -> R.raw.event_lose_location
            SoundEvent.DISCONNECT -> R.raw.event_disconnect
            // This event has no bundled sound, so without other sources it stays silent.
            SoundEvent.ALARM -> null
        }
    }
}

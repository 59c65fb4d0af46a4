/*
 * Decodes binary sound, sound-rule, taximeter and sound-setting messages into response objects and
 * publishes them through RxJava subjects. Each receive method walks its byte array with a running
 * offset, reading ints through AppNetwork and checking declared lengths with fitsInBuffer before
 * copying bytes. For sounds and rules, a flag byte routes full updates to one subject and
 * version-only updates to another. The require methods only send requests, and subscribers see
 * data only after a receive method is given a buffer.
 */
package ru.zenrenix.www.core.data.network;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundResponse;
import ru.zenrenix.www.core.data.network.sound.SoundRuleResponse;
import ru.zenrenix.www.core.data.network.sound.SoundRulesResponse;
import ru.zenrenix.www.core.data.network.sound.SoundSettingResponse;
import ru.zenrenix.www.core.data.network.sound.SoundsResponse;
import ru.zenrenix.www.core.data.network.sound.TaximeterSoundRulesResponse;

public class SoundNetworkImpl implements SoundNetwork {
    /**
     * Publish subjects deliver only items emitted after subscription, so a late subscriber misses
     * earlier responses.
     */
    private final Subject<SoundsResponse> soundsVersionSubject = PublishSubject.create();
    private final Subject<SoundsResponse> soundsSubject = PublishSubject.create();
    private final Subject<SoundRulesResponse> soundRulesVersionSubject = PublishSubject.create();
    private final Subject<SoundRulesResponse> soundRulesSubject = PublishSubject.create();
    private final Subject<TaximeterSoundRulesResponse> taximeterSoundRulesSubject = PublishSubject.create();
    /**
     * Replays the latest settings list to each new subscriber, starting with an empty list before
     * any settings arrive.
     */
    private final Subject<List<SoundSettingResponse>> soundSettingsSubject = BehaviorSubject.createDefault(Collections.emptyList());

    private final AppNetwork appNetwork;

    @Inject
    public SoundNetworkImpl(AppNetwork appNetwork) {
        this.appNetwork = appNetwork;
    }

    @Override
    public Observable<SoundsResponse> observeSoundVersion() {
        // Each call adds a new distinctUntilChanged stage, so consecutive equal responses (by
        // equals) are suppressed per subscription.
        return soundsVersionSubject.distinctUntilChanged();
    }

    @Override
    public Observable<SoundsResponse> observeSounds() {
        return soundsSubject.distinctUntilChanged();
    }

    @Override
    public Observable<SoundRulesResponse> observeSoundRulesVersion() {
        // Compares by version only: consecutive responses with the same version are collapsed even
        // if their rule lists differ.
        return soundRulesVersionSubject.distinctUntilChanged(SoundRulesResponse::getVersion);
    }

    @Override
    public Observable<SoundRulesResponse> observeSoundRules() {
        return soundRulesSubject.distinctUntilChanged(SoundRulesResponse::getVersion);
    }

    @Override
    public Observable<TaximeterSoundRulesResponse> observeTaximeterSoundRules() {
        return taximeterSoundRulesSubject.distinctUntilChanged();
    }

    @Override
    public Observable<List<SoundSettingResponse>> observeSoundSettings() {
        return soundSettingsSubject;
    }

    @Override
    public void requireSounds(final List<Integer> soundIds) {
        appNetwork.sendReqSounds(soundIds);
    }

    @Override
    public void requireSoundRules() {
        appNetwork.sendSoundPlayRuleListReq();
    }

    @Override
    public void receiveSounds(final byte[] inBuffer) {
        // Reads a version int, one flag byte and a count int, then per sound an id int, a
        // name-length int and the name bytes. When the flag is 1, a content-size int and that many
        // content bytes follow.
        int pos = 0;
        final int soundsVersion = appNetwork.byteaToInt(inBuffer, pos);
        pos += appNetwork.getIntSize();
        // Any flag value other than 1 is treated as a version-only update with no file contents.
        final boolean isNeedCompleteSoundsUpdate = inBuffer[pos] == 1;
        pos++;
        final int soundCount = appNetwork.byteaToInt(inBuffer, pos);
        pos += appNetwork.getIntSize();
        final List<SoundResponse> sounds = new ArrayList<>();
        for (int index = 0; index < soundCount; ++index) {
            final int id = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();

            final int fileNameLen = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();
            // A negative or overlong name length aborts the whole message, so sounds already
            // parsed are not emitted either.
            if (!fitsInBuffer(inBuffer, pos, fileNameLen)) {
                return;
            }

            String fileName = appNetwork.byteaToString(inBuffer, pos, fileNameLen);
            pos += fileNameLen;

            byte[] fileContent = null;
            if (isNeedCompleteSoundsUpdate) {
                final int size = appNetwork.byteaToInt(inBuffer, pos);
                pos += appNetwork.getIntSize();
                if (!fitsInBuffer(inBuffer, pos, size)) {
                    return;
                }

                fileContent = new byte[size];
                System.arraycopy(inBuffer, pos, fileContent, 0, size);
                pos += size;
            }

            // Entries with a non-positive id or an empty name are dropped, but their bytes were
            // already consumed, so the offset stays aligned for the next entry.
            if (id > 0 && !fileName.isEmpty()) {
                SoundResponse sound = new SoundResponse(id, fileName, fileContent);
                sounds.add(sound);
            }
        }

        // A non-positive version suppresses emission entirely. Otherwise, flag 1 with version 5
        // sends the sounds with contents to observeSounds, and flag 0 sends them to
        // observeSoundVersion with null contents.
        if (soundsVersion > 0) {
            final SoundsResponse response = new SoundsResponse(soundsVersion, sounds);

            if (isNeedCompleteSoundsUpdate) {
                soundsSubject.onNext(response);
            } else {
                soundsVersionSubject.onNext(response);
            }
        }
    }

    @Override
    public void receiveSoundRules(final byte[] inBuffer) {
        // Same layout as receiveSounds, except every rule always carries a size int and content
        // bytes; the flag only chooses the target subject.
        int pos = 0;
        final int soundsVersion = appNetwork.byteaToInt(inBuffer, pos);
        pos += appNetwork.getIntSize();
        final boolean isNeedCompleteSoundsUpdate = inBuffer[pos] == 1;
        pos++;
        final int soundCount = appNetwork.byteaToInt(inBuffer, pos);
        pos += appNetwork.getIntSize();
        final List<SoundRuleResponse> soundRules = new ArrayList<>();
        for (int index = 0; index < soundCount; ++index) {
            final int id = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();

            final int fileNameLen = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();
            if (!fitsInBuffer(inBuffer, pos, fileNameLen)) {
                return;
            }

            String fileName = appNetwork.byteaToString(inBuffer, pos, fileNameLen);
            pos += fileNameLen;

            final int size = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();
            if (!fitsInBuffer(inBuffer, pos, size)) {
                return;
            }

            final byte[] sound = new byte[size];
            System.arraycopy(inBuffer, pos, sound, 0, size);
            pos += size;

            // Unlike sounds, a rule also needs non-empty content; a rule with id 3, a name and
            // size 0 is skipped.
            if (id > 0 && !fileName.isEmpty() && size > 0) {
                SoundRuleResponse soundRule = new SoundRuleResponse(id, fileName, sound);
                soundRules.add(soundRule);
            }
        }

        if (soundsVersion > 0) {
            final SoundRulesResponse response = new SoundRulesResponse(soundsVersion, soundRules);

            if (isNeedCompleteSoundsUpdate) {
                soundRulesSubject.onNext(response);
            } else {
                soundRulesVersionSubject.onNext(response);
            }
        }
    }

    @Override
    public void receiveTaximeterSoundRules(final byte[] inBuffer) {
        int pos = 0;

        // The two ints are read back to back; a non-positive value becomes null in the response.
        int soundsRuleId = appNetwork.byteaToInt(inBuffer, pos);
        pos += appNetwork.getIntSize();

        int orderTariffId = appNetwork.byteaToInt(inBuffer, pos);

        // Ids 0 and 7 emit a response with a null rule id and tariff id 7; ids 0 and 0 emit
        // nothing.
        if (soundsRuleId > 0 || orderTariffId > 0) {
            TaximeterSoundRulesResponse response = new TaximeterSoundRulesResponse(
                    soundsRuleId > 0 ? soundsRuleId : null,
                    orderTariffId > 0 ? orderTariffId : null
            );

            taximeterSoundRulesSubject.onNext(response);
        }
    }

    @Override
    public void receiveSoundSettings(final byte[] inBuffer) {
        int pos = 0;

        // Reads a count int, then per setting a rule-id int and a volume int.
        final int soundSettingsCount = appNetwork.byteaToInt(inBuffer, pos);
        pos += appNetwork.getIntSize();

        final List<SoundSettingResponse> soundSettings = new ArrayList<>();
        for (int index = 0; index < soundSettingsCount; ++index) {
            int soundsRuleId = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();

            int soundVol = appNetwork.byteaToInt(inBuffer, pos);
            pos += appNetwork.getIntSize();

            // Rule id 0 is accepted here, unlike ids elsewhere in this class, while a volume of
            // zero or less drops the entry.
            if (soundsRuleId >= 0 && soundVol > 0) {
                SoundSettingResponse soundSetting = new SoundSettingResponse(soundsRuleId, soundVol);
                soundSettings.add(soundSetting);
            }
        }

        // Always emits, even an empty list, so the previous settings are replaced rather than
        // merged.
        soundSettingsSubject.onNext(soundSettings);
    }

    /**
     * Checks that length bytes from pos fit in buffer. Subtracting instead of adding pos + length
     * avoids int overflow for huge lengths. With buffer length 10 and pos 6, length 4 passes but 5
     * fails.
     */
    private static boolean fitsInBuffer(final byte[] buffer, final int pos, final int length) {
        return pos >= 0 && length >= 0 && pos <= buffer.length && length <= buffer.length - pos;
    }

}

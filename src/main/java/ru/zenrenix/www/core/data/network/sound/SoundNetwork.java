/*
 * Declares a sound data source with three kinds of method: require methods start requests, receive
 * methods accept raw byte payloads, and observe methods expose RxJava streams of typed responses
 * for sound rules, rule versions, taximeter rules, sounds, sound versions and settings.
 */
package ru.zenrenix.www.core.data.network.sound;

import io.reactivex.Observable;

import java.util.List;

public interface SoundNetwork {
  void requireSoundRules();

  void requireSounds(List<Integer> validSoundIds);

  Observable<SoundRulesResponse> observeSoundRulesVersion();

  Observable<TaximeterSoundRulesResponse> observeTaximeterSoundRules();

  Observable<SoundRulesResponse> observeSoundRules();

  Observable<SoundsResponse> observeSounds();

  Observable<List<SoundSettingResponse>> observeSoundSettings();

  Observable<SoundsResponse> observeSoundVersion();

  void receiveTaximeterSoundRules(final byte[] data);

  void receiveSoundRules(final byte[] data);

  void receiveSounds(final byte[] data);

  void receiveSoundSettings(final byte[] data);
}

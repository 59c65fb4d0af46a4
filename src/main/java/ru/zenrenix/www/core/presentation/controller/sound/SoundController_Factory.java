/*
 * Creates SoundController objects for Dagger from an Android Context, a SoundRulesSync and sound
 * network access. get resolves the three providers and passes them to newInstance, which calls the
 * SoundController constructor.
 */
package ru.zenrenix.www.core.presentation.controller.sound;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.sound.SoundNetwork;

public final class SoundController_Factory implements Factory<SoundController> {
  private final Provider<Context> contextProvider;

  /**
   * SoundRulesSync_Factory in this package can serve as this provider. Its get returns an instance
   * whose table version DAO has already been injected.
   */
  private final Provider<SoundRulesSync> soundRulesSyncProvider;

  private final Provider<SoundNetwork> soundNetworkProvider;

  public SoundController_Factory(Provider<Context> contextProvider,
      Provider<SoundRulesSync> soundRulesSyncProvider,
      Provider<SoundNetwork> soundNetworkProvider) {
    this.contextProvider = contextProvider;
    this.soundRulesSyncProvider = soundRulesSyncProvider;
    this.soundNetworkProvider = soundNetworkProvider;
  }

  @Override
  public SoundController get() {
    // Context comes first, matching the parameter order of newInstance and the SoundController
    // constructor.
    return newInstance(contextProvider.get(), soundRulesSyncProvider.get(), soundNetworkProvider.get());
  }

  public static SoundController_Factory create(Provider<Context> contextProvider,
      Provider<SoundRulesSync> soundRulesSyncProvider,
      Provider<SoundNetwork> soundNetworkProvider) {
    return new SoundController_Factory(contextProvider, soundRulesSyncProvider, soundNetworkProvider);
  }

  public static SoundController newInstance(Context context, SoundRulesSync soundRulesSync,
      SoundNetwork soundNetwork) {
    return new SoundController(context, soundRulesSync, soundNetwork);
  }
}

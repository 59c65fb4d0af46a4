/*
 * A single-method contract that a Dagger component implements to fill the injected fields of a
 * SoundPreferenceDialogFragment.
 */
package ru.zenrenix.www.settings.soundpreference;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface SoundPreferenceDialogFragment_GeneratedInjector {
  void injectSoundPreferenceDialogFragment(SoundPreferenceDialogFragment soundPreferenceDialogFragment);
}

/*
 * Lists the control combinations a settings row can use; the names are used as written, including
 * CheckBoxAndSpinnerWittDefault.
 */
package ru.zenrenix.www.misc;

/**
 * How a parameter is edited on the settings list screen.
 */
public enum SettingsViewEnum {
    CheckBox,
    CheckBoxAndButton,
    CheckBoxAndSpinner,
    CheckBoxAndSpinnerWittDefault,
    TextViewAndSpinner,
    TextViewAndImageButton
}

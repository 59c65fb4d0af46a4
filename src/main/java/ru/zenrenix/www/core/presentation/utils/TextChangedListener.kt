/*
 * beforeTextChanged and afterTextChanged do nothing here, so subclasses see changes only through
 * onTextChanged, which stays abstract.
 */
package ru.zenrenix.www.core.presentation.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher where only onTextChanged has to be written.
 */
abstract class TextChangedListener : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}

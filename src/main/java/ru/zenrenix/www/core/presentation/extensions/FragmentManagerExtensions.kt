package ru.zenrenix.www.core.presentation.extensions

import androidx.fragment.app.FragmentManager

/**
 * True when the fragment with this tag is added and visible.
 */
fun FragmentManager.isVisibleFragment(tag: String): Boolean =
    findFragmentByTag(tag)?.isVisible == true

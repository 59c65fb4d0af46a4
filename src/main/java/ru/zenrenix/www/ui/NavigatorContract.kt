/*
 * Declares an optional Intent launcher that implementers supply for picking route points.
 */
package ru.zenrenix.www.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface NavigatorContract {

    val routePointPickerLauncher: ActivityResultLauncher<Intent?>?
}

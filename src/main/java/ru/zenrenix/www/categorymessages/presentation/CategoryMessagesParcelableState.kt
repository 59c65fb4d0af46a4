/*
 * A Parcelable singleton with no fields, so it carries no screen data.
 */
package ru.zenrenix.www.categorymessages.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object CategoryMessagesParcelableState : Parcelable

/*
 * Parcelable singleton with no fields; restoring it yields the same object.
 */
package ru.zenrenix.www.account.accountactivity.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object AccountActivityParcelableState : Parcelable

package ru.zenrenix.www.addcategorymessage.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object AddCategoryMessageParcelableState : Parcelable

package ru.zenrenix.www.core.presentation

import android.os.Parcelable
import androidx.viewbinding.ViewBinding

/**
 * Activity whose presenter is bound by its view V and state S only; the screen casts it to its
 * own presenter class.
 */
abstract class BaseActivityWithPresenter<VB : ViewBinding, V : BaseView<S>, S> :
    BaseActivity<VB, S, Parcelable, BasePresenter<S, V, *>>()

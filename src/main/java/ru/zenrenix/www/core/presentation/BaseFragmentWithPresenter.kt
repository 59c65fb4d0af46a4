package ru.zenrenix.www.core.presentation

import android.os.Parcelable
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose presenter is bound by its view V and state S only; the screen casts it to its
 * own presenter class.
 */
abstract class BaseFragmentWithPresenter<VB : ViewBinding, V : BaseView<S>, S> :
    BaseFragment<VB, S, Parcelable, BasePresenter<S, V, *>>()

/*
 * Gives each controller one container that collects subscriptions through disposeOnDestroy and
 * disposes all of them in onDestroy. onAfterStartNetwork is a no-op here.
 */
package ru.zenrenix.www.core.presentation.controller

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseSimpleController : ServiceController {

    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() = compositeDisposable.dispose()

    protected fun disposeOnDestroy(vararg disposables: Disposable) = disposables.forEach(compositeDisposable::add)

    override fun onAfterStartNetwork() = Unit
}

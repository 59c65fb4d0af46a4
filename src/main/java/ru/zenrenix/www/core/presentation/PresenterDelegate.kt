/*
 * Lets a screen declare its presenter as a delegated val while Moxy owns the instance.
 * Construction registers an external presenter field with the holder's delegate. Moxy asks
 * providePresenter for a new presenter only when its store has none, and bind hands back whichever
 * instance it uses. getValue returns that instance.
 */
package ru.zenrenix.www.core.presentation

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import moxy.MvpDelegateHolder
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Registers the presenter with the screen's Moxy delegate: the factory runs once, on the delegate's
 * onCreate, and the presenter then lives in Moxy's store across configuration changes.
 */
class PresenterDelegate<P : MvpPresenter<*>>(
    holder: MvpDelegateHolder,
    factory: () -> P
) : ReadOnlyProperty<Any, P> {

    private var presenter: P? = null

    init {
        holder.mvpDelegate.registerExternalPresenterField(
            object : PresenterField<Any?>(holder.javaClass.name + ".presenter", null, null) {
                @Suppress("UNCHECKED_CAST")
                override fun bind(container: Any?, presenter: MvpPresenter<*>) {
                    this@PresenterDelegate.presenter = presenter as P
                }

                override fun providePresenter(delegated: Any?): MvpPresenter<*> = factory()
            }
        )
    }

    /**
     * Throws until the delegate has bound a presenter, for example when read from a constructor or
     * field initializer.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): P =
        presenter ?: throw IllegalStateException("Presenter is read before onCreate")
}

/**
 * Used as by moxyPresenter { ... }. The factory runs later inside Moxy, so it may read providers
 * that are injected after construction.
 */
fun <P : MvpPresenter<*>> MvpDelegateHolder.moxyPresenter(factory: () -> P): PresenterDelegate<P> =
    PresenterDelegate(this, factory)

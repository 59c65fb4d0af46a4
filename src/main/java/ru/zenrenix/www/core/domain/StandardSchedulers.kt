/*
 * Production RxSchedulers backed by RxJava's shared io pool and RxAndroid's main-thread scheduler.
 * The @Inject constructor lets Dagger build it with no arguments.
 */
package ru.zenrenix.www.core.domain

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Work goes to the io pool, results come back on the Android main thread.
 */
class StandardSchedulers @Inject constructor() : RxSchedulers {

    override fun io(): Scheduler = Schedulers.io()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()
}

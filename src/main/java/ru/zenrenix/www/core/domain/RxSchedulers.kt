/*
 * Supplies the two schedulers used by ioToMain(schedulers): io() for subscription and main() for
 * delivery.
 */
package ru.zenrenix.www.core.domain

import io.reactivex.Scheduler

/**
 * Schedulers behind an interface, so models can be tested with immediate ones.
 */
interface RxSchedulers {

    fun io(): Scheduler

    fun main(): Scheduler
}

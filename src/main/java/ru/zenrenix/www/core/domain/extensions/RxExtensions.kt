/*
 * Extensions for Single, Observable and Completable that move upstream work to an io scheduler and
 * deliver results on a main scheduler.
 */
package ru.zenrenix.www.core.domain.extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.zenrenix.www.core.domain.RxSchedulers

/**
 * Subscribes on the io pool and delivers on the main thread; the forms with RxSchedulers use the
 * model's schedulers instead, so tests can replace them.
 */
fun <T> Single<T>.ioToMain(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * observeOn affects only what comes after it, so operators a caller chains after ioToMain run on
 * the main thread.
 */
fun <T> Observable<T>.ioToMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioToMain(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * schedulers.io() and main() are read once, when the chain is built; swapping schedulers later
 * does not change an existing chain.
 */
fun <T> Single<T>.ioToMain(schedulers: RxSchedulers): Single<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.main())

fun <T> Observable<T>.ioToMain(schedulers: RxSchedulers): Observable<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.main())

fun Completable.ioToMain(schedulers: RxSchedulers): Completable =
    subscribeOn(schedulers.io()).observeOn(schedulers.main())

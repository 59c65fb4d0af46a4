/*
 * Keeps the current user in a BehaviorSubject so it can be read synchronously or observed. The
 * subject is filled by a blocking lookup when the instance is built. It is refreshed whenever the
 * login preference reports a change. Each lookup reads the login on the main thread, then loads
 * the user from the DAO on the io scheduler. One shared instance is handed out through
 * getInstance.
 */
package ru.zenrenix.www.core.data.usersource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.zenrenix.www.core.data.database.dao.UserDao
import ru.zenrenix.www.core.data.database.entity.UserEntity
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.utils.isCurrentThreadMain

/**
 * Used when the stored login is blank, so the DAO is still queried, with 0.
 */
private const val NOT_AUTHORIZED_LOGIN = 0

class UserSourceImpl private constructor(
    private val userDao: UserDao,
    private val appPreference: AppPreference
) : UserSource {
    /**
     * The constructor blocks until the first user is loaded, which guarantees the subject holds a
     * value for getUser.
     */
    private val userSubject = BehaviorSubject.createDefault(getUserEntity().blockingFirst())

    init {
        // switchMap drops a lookup still in flight when the login changes again, so only the
        // latest login's user reaches the subject.
        appPreference.observeIsLoginChanged()
            .switchMap { getUserEntity() }
            .subscribeBy(
                onError = LogUtils::error,
                onNext = { userSubject.onNext(it) }
            )
    }

    override fun getUser(): UserEntity = checkNotNull(userSubject.value)

    /**
     * Consecutive entities that are equal by equals are not re-emitted.
     */
    override fun observeUser(): Observable<UserEntity> = userSubject.distinctUntilChanged()

    private fun getUserEntity(): Observable<UserEntity> {
        // When already on the main thread the read runs in place; scheduling it onto the main
        // thread from the blocked constructor would never run.
        return (if (isCurrentThreadMain()) getUserLogin() else getUserLogin().subscribeOn(AndroidSchedulers.mainThread()))
            .observeOn(Schedulers.io())
            .flatMap { login ->
                getUserInstance(login)
            }
    }

    private fun getUserLogin(): Observable<Int> =
        Observable.fromCallable {
            val login = appPreference.getLogin()

            // Example: "" gives 0 and "42" gives 42; a non-numeric value throws, ending that
            // stream with an error.
            if (login.isBlank()) NOT_AUTHORIZED_LOGIN else login.toInt()
        }

    private fun getUserInstance(login: Int): Observable<UserEntity> =
        Observable.fromCallable {
            userDao.getUserInstance(login)
        }

    companion object {
        @Volatile
        private var instance: UserSource? = null

        fun getInstance(userDao: UserDao, appPreference: AppPreference): UserSource {
            // Double-checked locking; later calls return the first instance and ignore their
            // arguments.
            return instance ?: synchronized(this) {
                instance ?: UserSourceImpl(userDao, appPreference).also { instance = it }
            }
        }
    }
}

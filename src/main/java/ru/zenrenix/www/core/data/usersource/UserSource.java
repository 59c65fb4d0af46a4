/*
 * Offers the logged-in user row either once, through getUser, or as a stream, through observeUser.
 */
package ru.zenrenix.www.core.data.usersource;

import io.reactivex.Observable;

import ru.zenrenix.www.core.data.database.entity.UserEntity;

/**
 * The user row of the driver logged in now. A Java interface: Kotlin callers read getUser both as
 * the property user and as a call.
 */
public interface UserSource {

    UserEntity getUser();

    Observable<UserEntity> observeUser();
}

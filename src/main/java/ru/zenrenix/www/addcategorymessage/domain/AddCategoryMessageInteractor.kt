/*
 * Contract for the add-chat screen: which chat kinds to offer, name edits into the state, and the
 * driver lookup for a typed name.
 */
package ru.zenrenix.www.addcategorymessage.domain

import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface AddCategoryMessageInteractor : Interactor<AddCategoryMessageState> {

    fun getCategoryMessages(): List<AddCategoryMessageKind>

    fun driverNameChanged(driverName: String)

    fun getDriver(driverName: String): Single<Driver>
}

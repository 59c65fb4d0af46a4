/*
 * Holds the add-category screen state and answers its questions through the repository: which
 * message categories to offer, whether the add button is enabled, and which driver matches a name.
 */
package ru.zenrenix.www.addcategorymessage.domain

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.addcategorymessage.data.AddCategoryMessageRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

class AddCategoryMessageModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: AddCategoryMessageRepository
) : BaseModel<AddCategoryMessageState>(AddCategoryMessageState(), schedulers), AddCategoryMessageInteractor {

    override fun getCategoryMessages(): List<AddCategoryMessageKind> {
        // Drivers is offered only when chat settings permit it, and Operators always comes first.
        return if (repository.isCanSendMessageToDrivers()) {
            listOf(AddCategoryMessageKind.Operators, AddCategoryMessageKind.Drivers)
        } else {
            listOf(AddCategoryMessageKind.Operators)
        }
    }

    override fun driverNameChanged(driverName: String) {
        // A name made only of spaces leaves the button disabled.
        updateState(state.copy(isAddCategoryEnabled = driverName.isNotBlank()))
    }

    override fun getDriver(driverName: String): Single<Driver> {
        return repository.getDriver(driverName)
    }
}

/*
 * Builds the message-category list and keeps it in the shared state. The constructor seeds fixed
 * slots from the repository's authorization and permission flags. getCategoryMessages then merges
 * repository streams, and each stream overwrites its own slot in that state. Slot positions come
 * from the order of adds in init, and each handler writes by index, so the two must change
 * together. Driver categories go after the fixed slots.
 */
package ru.zenrenix.www.categorymessages.domain

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.zenrenix.www.categorymessages.data.CategoryMessagesRepository
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDriver
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDrivers
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryNews
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryOperators
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategorySystem
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CategoryMessagesModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CategoryMessagesRepository
) : BaseModel<CategoryMessagesState>(
    CategoryMessagesState(),
    schedulers
), CategoryMessagesInteractor {

    init {

        // Both flags are read once here, so later changes in the repository do not reach this
        // state.
        val isCategoryDriversEnabled = repository.isCanSendMessageToDrivers
        val isAuthorized = repository.isAuthorized
        val categoryMessages = if (isAuthorized) {
            mutableListOf<CategoryMessage>().apply {
                // The explicit indexes fix the slot order: news is 0, system 1, operators 2 and
                // drivers 3. The stream handlers below overwrite exactly these indexes.
                add(0, CategoryNews())
                add(1, CategorySystem())
                add(2, CategoryOperators())
                if (isCategoryDriversEnabled) {
                    add(3, CategoryDrivers())
                }
            }
        } else {
            // Unauthorized users get no slots. getCategoryMessages then returns an empty stream
            // instead of indexing into this empty list.
            emptyList()
        }

        // isInProgress starts true only when loading will happen. An unauthorized user has nothing
        // to wait for.
        updateState(
            state.copy(
                categoryMessages = categoryMessages,
                isCategoryDriversEnabled = isCategoryDriversEnabled,
                isAddCategoryEnabled = isAuthorized && repository.isCanSendMessageToDriver,
                isAuthorized = isAuthorized,
                isInProgress = isAuthorized
            )
        )
    }

    override fun getCategoryMessages(): Observable<Any> {
        return if (state.isAuthorized) {
            // skip(4) drops the first four items of the combined stream, whichever sources sent
            // them. For example, with drivers disabled the single Unit counts toward those four.
            // Every item after them clears isInProgress.
            Observable.merge(
                Observable.merge(
                    getCategoryNews(),
                    getCategorySystem(),
                    getCategoryOperators(),
                    getCategoryDrivers()
                ),
                getDriverCategories()
            )
                .skip(4)
                .ioToMain()
                .doOnNext {
                    // This copies the current state, so it keeps whatever categoryMessages the
                    // slot handlers last stored.
                    updateState(state.copy(isInProgress = false))
                }
        } else {
            Observable.empty()
        }
    }

    private fun getCategoryNews(): Observable<CategoryNews> {
        return repository.getCategoryNews()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { news ->
                val categoryMessages = state.categoryMessages.toMutableList()
                // The list is copied before slot 0 is replaced, so the previous state's list is
                // never mutated. The current state is read at emission time, so slots set by other
                // streams survive.
                categoryMessages[0] = news
                updateState(
                    state.copy(categoryMessages = categoryMessages)
                )
            }
    }

    private fun getCategorySystem(): Observable<CategorySystem> {
        return repository.getCategorySystem()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { system ->
                val categoryMessages = state.categoryMessages.toMutableList()
                categoryMessages[1] = system
                updateState(
                    state.copy(categoryMessages = categoryMessages)
                )
            }
    }

    private fun getCategoryOperators(): Observable<CategoryOperators> {
        return repository.getCategoryOperators()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { operators ->
                val categoryMessages = state.categoryMessages.toMutableList()
                categoryMessages[2] = operators
                updateState(
                    state.copy(categoryMessages = categoryMessages)
                )
            }
    }

    private fun getCategoryDrivers(): Observable<out Any> {
        // The flag comes from the state set in init.
        return if (state.isCategoryDriversEnabled) {
            repository.getCategoryDrivers()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { drivers ->
                    val categoryMessages = state.categoryMessages.toMutableList()
                    categoryMessages[3] = drivers
                    updateState(
                        state.copy(categoryMessages = categoryMessages)
                    )
                }
        } else {
            // This emits one Unit, so the disabled case still adds one item toward skip(4).
            Observable.just(Unit)
        }
    }

    private fun getDriverCategories(): Observable<List<CategoryDriver>> {
        return repository.getDriverCategories()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { categories ->
                val categoryMessages =
                    state.categoryMessages.filterNot { it is CategoryDriver }.toMutableList()
                // Earlier CategoryDriver entries are removed and the new batch is appended after
                // them. Repeated emissions therefore replace the list rather than accumulate.
                categoryMessages.addAll(categories)
                updateState(
                    state.copy(categoryMessages = categoryMessages)
                )
            }
    }
}

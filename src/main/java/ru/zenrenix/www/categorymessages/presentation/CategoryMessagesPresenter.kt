/*
 * Links the category messages interactor to the view. On first attach it subscribes to
 * interactor.categoryMessages and registers that subscription with disposeOnDestroy. Each
 * mapStateToRender call pairs one CategoryMessagesState property with a render call on the view.
 * Taps from the fragment come back through onItemClick and onAddCategoryClick and become show*
 * navigation calls.
 */
package ru.zenrenix.www.categorymessages.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.categorymessages.domain.CategoryMessage
import ru.zenrenix.www.categorymessages.domain.CategoryMessagesInteractor
import ru.zenrenix.www.categorymessages.domain.CategoryMessagesState
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CategoryMessagesPresenter @Inject constructor(
    interactor: CategoryMessagesInteractor
) : BasePresenter<CategoryMessagesState, CategoryMessagesView, CategoryMessagesInteractor>(
    interactor
) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Values are not handled here; only errors go to LogUtils.error.
        disposeOnDestroy(
            interactor.categoryMessages
                .subscribeBy(onError = LogUtils::error)
        )

        mapStateToRender(CategoryMessagesState::categoryMessages) { categoryMessages ->
            val categoryMessageItems = categoryMessages.map { CategoryMessageItem(it) }
            viewState.renderList(categoryMessageItems)
        }

        mapStateToRender(CategoryMessagesState::isAddCategoryEnabled, viewState::renderAddCategoryVisibility)

        mapStateToRender(CategoryMessagesState::isInProgress, viewState::renderProgressBarVisibility)

        // The flag is inverted: isAuthorized false shows the not-authorized text, and true hides
        // it.
        mapStateToRender(CategoryMessagesState::isAuthorized) { isAuthorized ->
            viewState.renderNoAuthorizedVisibility(!isAuthorized)
        }
    }

    fun onItemClick(item: CategoryMessageItem) {
        // Each category subtype opens its own screen; only CategoryDriver passes data, its
        // driverId and driverName.
        when(val category = item.category) {
            is CategoryMessage.CategoryNews -> viewState.showNews()

            is CategoryMessage.CategorySystem -> viewState.showSystemMessages()

            is CategoryMessage.CategoryOperators -> viewState.showChatOperators()

            is CategoryMessage.CategoryDrivers -> viewState.showChatDrivers()

            is CategoryMessage.CategoryDriver -> {
                viewState.showChatDriver(category.driverId, category.driverName)
            }
        }
    }

    fun onAddCategoryClick() {
        viewState.showAddCategoryMessages()
    }
}

/*
 * Drives the add-message category screen: on first attach it turns the interactor's category
 * messages into list items and binds the state's add-enabled flag to the add dialog. Tapping a
 * category opens that chat and closes the screen. Submitting a driver name looks the driver up off
 * the main thread, then opens that driver's chat and closes the screen.
 */
package ru.zenrenix.www.addcategorymessage.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageInteractor
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageKind
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageState
import ru.zenrenix.www.addcategorymessage.presentation.adapter.AddCategoryMessageItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class AddCategoryMessagePresenter @Inject constructor(
    interactor: AddCategoryMessageInteractor
) : BasePresenter<AddCategoryMessageState, AddCategoryMessageView, AddCategoryMessageInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Built synchronously once per presenter, not on each re-attach; each domain entry is
        // wrapped in an AddCategoryMessageItem.
        val categoryList = interactor.getCategoryMessages().map { AddCategoryMessageItem(it) }

        viewState.renderList(categoryList)

        mapStateToRender(AddCategoryMessageState::isAddCategoryEnabled, viewState::renderAddDialogEnabled)
    }

    /**
     * Only forwards the text; whatever state it changes lives in the interactor.
     */
    fun onEditTextDriverNameChanged(driverName: String) {
        interactor.driverNameChanged(driverName)
    }

    fun onItemClick(item: AddCategoryMessageItem) {
        when (item.kind) {
            AddCategoryMessageKind.Operators -> viewState.showChatOperators()
            AddCategoryMessageKind.Drivers -> viewState.showChatDrivers()
        }

        // Runs after either chat command, so choosing any category both opens a chat and closes
        // this screen.
        viewState.finishActivity()
    }

    fun onAddDialogClick(driverName: String) {
        // ioToMain brings the result back to the main thread for the view calls; on error the
        // failure is only logged and the screen stays open.
        disposeOnDestroy(interactor.getDriver(driverName)
            .ioToMain()
            .subscribeBy(
                onError = LogUtils::error,
                onSuccess = {
                    viewState.showChatDriver(it)
                    viewState.finishActivity()
                }
            ))
    }
}

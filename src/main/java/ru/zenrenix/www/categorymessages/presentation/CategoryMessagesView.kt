/*
 * Declares what the category messages presenter can tell its screen: render the list and three
 * visibility flags, set the state, or open one chat or the add-category screen.
 */
package ru.zenrenix.www.categorymessages.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.categorymessages.domain.CategoryMessagesState
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageItem
import ru.zenrenix.www.core.presentation.BaseView

interface CategoryMessagesView : BaseView<CategoryMessagesState> {

  /**
   * AddToEndSingle keeps only the newest call of each render method, so a reattached view gets the
   * latest value.
   */
  @AddToEndSingle
  fun renderList(list: List<CategoryMessageItem>)

  @AddToEndSingle
  fun renderNoAuthorizedVisibility(isVisible: Boolean)

  @AddToEndSingle
  fun renderProgressBarVisibility(isVisible: Boolean)

  @AddToEndSingle
  fun renderAddCategoryVisibility(isVisible: Boolean)

  /**
   * OneExecution commands are not replayed after they have run.
   */
  @OneExecution
  fun showNews()

  @OneExecution
  fun showSystemMessages()

  @OneExecution
  fun showChatOperators()

  @OneExecution
  fun showChatDrivers()

  @OneExecution
  fun showChatDriver(driverId: Long, driverName: String)

  @OneExecution
  fun showAddCategoryMessages()
}

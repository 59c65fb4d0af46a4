/*
 * Moxy view-state proxy for CategoryMessagesView: the presenter calls these methods, and each call
 * becomes a command object that the view-command queue keeps or drops according to its strategy.
 * Each method then forwards the call to every attached view. While no view is attached the command
 * waits in the queue, and Moxy replays it when a view attaches. Render commands and setState use
 * AddToEndSingleStrategy, so only the latest of each kind survives. Navigation commands use
 * OneExecutionStateStrategy, so they reach a view once and then leave the queue.
 */
package ru.zenrenix.www.categorymessages.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.categorymessages.domain.CategoryMessagesState
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageItem

class CategoryMessagesViewState : MvpViewState<CategoryMessagesView>(), CategoryMessagesView {

  override fun renderList(list: List<CategoryMessageItem>) {
    val command = RenderListCommand(list)
    // beforeApply must run before the view check so that the strategy stores the command even when
    // nothing is attached; with AddToEndSingle it also drops the earlier renderList, so only one
    // list is replayed.
    viewCommands.beforeApply(command)

    // With no view attached the method stops here, and the command stays queued until a view
    // attaches and it is replayed.
    if (hasNotView()) {
      return
    }

    views.forEach { it.renderList(list) }
    // afterApply runs only after delivery; for OneExecution commands this is where the strategy
    // removes them, and for AddToEndSingle ones they stay queued.
    viewCommands.afterApply(command)
  }

  override fun renderNoAuthorizedVisibility(isVisible: Boolean) {
    val command = RenderNoAuthorizedVisibilityCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.renderNoAuthorizedVisibility(isVisible) }
    viewCommands.afterApply(command)
  }

  override fun renderProgressBarVisibility(isVisible: Boolean) {
    val command = RenderProgressBarVisibilityCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.renderProgressBarVisibility(isVisible) }
    viewCommands.afterApply(command)
  }

  override fun renderAddCategoryVisibility(isVisible: Boolean) {
    val command = RenderAddCategoryVisibilityCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.renderAddCategoryVisibility(isVisible) }
    viewCommands.afterApply(command)
  }

  override fun showNews() {
    val command = ShowNewsCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.showNews() }
    viewCommands.afterApply(command)
  }

  override fun showSystemMessages() {
    val command = ShowSystemMessagesCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.showSystemMessages() }
    viewCommands.afterApply(command)
  }

  override fun showChatOperators() {
    val command = ShowChatOperatorsCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.showChatOperators() }
    viewCommands.afterApply(command)
  }

  override fun showChatDrivers() {
    val command = ShowChatDriversCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.showChatDrivers() }
    viewCommands.afterApply(command)
  }

  override fun showChatDriver(driverId: Long, driverName: String) {
    // Driver id and name are kept inside the command so that a call made while detached can still
    // open the right chat later.
    val command = ShowChatDriverCommand(driverId, driverName)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.showChatDriver(driverId, driverName) }
    viewCommands.afterApply(command)
  }

  override fun showAddCategoryMessages() {
    val command = ShowAddCategoryMessagesCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.showAddCategoryMessages() }
    viewCommands.afterApply(command)
  }

  /**
   * setState comes from BaseView and is queued like the render methods, so only the last state is
   * replayed.
   */
  override fun setState(state: CategoryMessagesState) {
    val command = SetStateCommand(state)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    views.forEach { it.setState(state) }
    viewCommands.afterApply(command)
  }

  /**
   * Each command stores its arguments so that it can repeat the call on any view that Moxy hands
   * to apply.
   */
  inner class RenderListCommand(val list: List<CategoryMessageItem>) :
    ViewCommand<CategoryMessagesView>("renderList", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.renderList(list)
    }
  }

  inner class RenderNoAuthorizedVisibilityCommand(val isVisible: Boolean) :
    ViewCommand<CategoryMessagesView>("renderNoAuthorizedVisibility", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.renderNoAuthorizedVisibility(isVisible)
    }
  }

  inner class RenderProgressBarVisibilityCommand(val isVisible: Boolean) :
    ViewCommand<CategoryMessagesView>("renderProgressBarVisibility", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.renderProgressBarVisibility(isVisible)
    }
  }

  inner class RenderAddCategoryVisibilityCommand(val isVisible: Boolean) :
    ViewCommand<CategoryMessagesView>("renderAddCategoryVisibility", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.renderAddCategoryVisibility(isVisible)
    }
  }

  /**
   * Argument-less navigation commands carry nothing; the OneExecution strategy passed here decides
   * that they are not replayed.
   */
  inner class ShowNewsCommand : ViewCommand<CategoryMessagesView>("showNews", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.showNews()
    }
  }

  inner class ShowSystemMessagesCommand :
    ViewCommand<CategoryMessagesView>("showSystemMessages", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.showSystemMessages()
    }
  }

  inner class ShowChatOperatorsCommand :
    ViewCommand<CategoryMessagesView>("showChatOperators", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.showChatOperators()
    }
  }

  inner class ShowChatDriversCommand :
    ViewCommand<CategoryMessagesView>("showChatDrivers", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.showChatDrivers()
    }
  }

  inner class ShowChatDriverCommand(val driverId: Long, val driverName: String) :
    ViewCommand<CategoryMessagesView>("showChatDriver", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.showChatDriver(driverId, driverName)
    }
  }

  inner class ShowAddCategoryMessagesCommand :
    ViewCommand<CategoryMessagesView>("showAddCategoryMessages", OneExecutionStateStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.showAddCategoryMessages()
    }
  }

  inner class SetStateCommand(val state: CategoryMessagesState) :
    ViewCommand<CategoryMessagesView>("setState", AddToEndSingleStrategy::class.java) {
    override fun apply(mvpView: CategoryMessagesView) {
      mvpView.setState(state)
    }
  }
}

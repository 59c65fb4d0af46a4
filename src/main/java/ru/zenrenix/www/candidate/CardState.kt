/*
 * Three singleton fill states of a card; isDone holds only for CardDone.
 */
package ru.zenrenix.www.candidate

/**
 * Fill state of a worksheet card: all required fields set, some set, none set.
 */
sealed class CardState {
    object CardDone : CardState()
    object CardWarning : CardState()
    object EmptyState : CardState()

    val isDone: Boolean
        get() = this == CardDone
}

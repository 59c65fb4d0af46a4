/*
 * Two fixed kinds as singletons, so a when over them can be exhaustive without an else branch.
 */
package ru.zenrenix.www.addcategorymessage.domain

/**
 * A chat that can be started from the add screen.
 */
sealed class AddCategoryMessageKind {
    object Operators : AddCategoryMessageKind()
    object Drivers : AddCategoryMessageKind()
}

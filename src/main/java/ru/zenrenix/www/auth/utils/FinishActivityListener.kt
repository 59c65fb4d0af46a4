package ru.zenrenix.www.auth.utils

/**
 * Callback при завершении работы активити авторизации.
 */
interface FinishActivityListener {
    /**
     * success tells the host whether authorization completed or the screen was closed without it.
     */
    fun finishActivity(success: Boolean)
}

/*
 * Enumerates the splash screen phases: started, paused and three kinds of resume.
 */
package ru.zenrenix.www.splash.presentation

enum class SplashStateEnum {
    STARTED,
    PAUSED,
    RESUMED,
    RESUMED_WITH_AUTHORIZATION,
    RESUMED_WITH_ON_BOARD
}

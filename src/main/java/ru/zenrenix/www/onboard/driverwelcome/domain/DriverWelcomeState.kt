package ru.zenrenix.www.onboard.driverwelcome.domain

/**
 * The welcome page holds no data of its own.
 */
class DriverWelcomeState

package ru.zenrenix.www.account.replenish.domain

/**
 * The payment was cancelled; the message is the gate's reason.
 */
class ReplenishCancelledException(message: String) : Exception(message)

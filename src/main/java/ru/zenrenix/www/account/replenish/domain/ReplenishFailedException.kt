package ru.zenrenix.www.account.replenish.domain

/**
 * The gate rejected the payment; the message is the gate's reason.
 */
class ReplenishFailedException(message: String) : Exception(message)

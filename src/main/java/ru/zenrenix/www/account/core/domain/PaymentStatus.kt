/*
 * Payment state that ReplenishAccountResponse builds from the status string; any unrecognised or
 * missing string becomes PENDING.
 */
package ru.zenrenix.www.account.core.domain

/**
 * State of a payment at the gate. CREATED and PENDING are still in progress, the others are final
 * for the app (WAITING_FOR_CONFIRMATION waits for the user's confirmation).
 */
enum class PaymentStatus {
    CREATED,
    PENDING,
    WAITING_FOR_CONFIRMATION,
    SUCCEEDED,
    FAILED,
    CANCELLED
}

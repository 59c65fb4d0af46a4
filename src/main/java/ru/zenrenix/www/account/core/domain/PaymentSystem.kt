/*
 * Domain payment system; PaymentSystemResponse maps its only value onto OTHER.
 */
package ru.zenrenix.www.account.core.domain

/**
 * Payment system that serves a bank card; OTHER when the gate sends none or an unknown one.
 */
enum class PaymentSystem {
    OTHER
}

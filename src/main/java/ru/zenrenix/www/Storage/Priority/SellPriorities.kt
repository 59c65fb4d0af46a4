package ru.zenrenix.www.Storage.Priority

/**
 * Priorities the driver can buy, with the version of the list on the server.
 */
class SellPriorities : ArrayList<SellPriority>() {
    var version: Int = 0
}

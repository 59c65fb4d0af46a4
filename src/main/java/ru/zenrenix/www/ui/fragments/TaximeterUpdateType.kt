/*
 * Three kinds of taximeter update, one value for each part of the data that can change.
 */
package ru.zenrenix.www.ui.fragments

/** What changed in TaximeterData: the running sums, the taximeter state or the order. */
enum class TaximeterUpdateType {
    TAXIMETER,
    STATE,
    ORDER
}

/*
 * Exposes the LocationSource that callers treat as the primary one.
 */
package ru.zenrenix.www.core.data.location

interface LocationSourceProvider {

    val primaryLocationSource: LocationSource
}

/*
 * Domain driver, carrying the id and name used to open its chat.
 */
package ru.zenrenix.www.addcategorymessage.domain

data class Driver(val id: Long, val name: String)

/*
 * Each alias is the same class as its target and adds no table, so ChatDriversItemEntity rows live
 * in DriversOutComingMessages.
 */
package ru.zenrenix.www.core.data.database.entity.chat

/**
 * Names under which the database registers the chat tables; each chat keeps its incoming and its
 * outgoing messages in the tables of the message entities.
 */
typealias ChatOperatorItemEntity = OperatorIncomingMessageEntity
typealias ChatDriversItemEntity = DriversOutComingMessageEntity
typealias ChatDriverItemEntity = DriverIncomingMessageEntity
typealias ChatClientItemEntity = ClientIncomingMessageEntity

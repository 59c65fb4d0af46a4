package ru.zenrenix.www.core.data.database.entity

/**
 * The database registers the car attribute values table (CarAttributes) under this name.
 */
typealias CarAttributeValueEntity = CarAttributeEntity

/*
 * Converts between epoch timestamps and LocalDateTime.
 */
package ru.zenrenix.www.core.presentation.extensions

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

fun Long.epochMilliToLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

/**
 * Reads the seconds as UTC wall time, unlike the other conversions here, which use the device
 * zone.
 */
fun Long.epochSecondToLocalDateTime(): LocalDateTime = LocalDateTime.ofEpochSecond(this, 0, ZoneOffset.UTC)

fun LocalDateTime.toEpochMilli(): Long = this.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * Treats the value as device-zone time; any fraction of a second is dropped.
 */
fun LocalDateTime.toEpochSecond(): Long = this.atZone(ZoneId.systemDefault()).toInstant().epochSecond

package ru.zenrenix.www.activepoll.domain

/**
 * A poll the driver is asked to answer; id 0 means there is none.
 */
data class ActivePoll(
    val id: Int,
    val pollTypeId: Int
)

package ru.zenrenix.www.core.data.network.polls

/**
 * A poll the driver is asked to answer: its id and the remote id of its poll type (the second int
 * of an entry). The default (id 0) stands for "no poll to show".
 */
data class ActivePollResponse(
    val id: Int = 0,
    val pollTypeId: Int = 0
)

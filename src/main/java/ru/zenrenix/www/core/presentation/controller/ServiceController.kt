/*
 * Three hooks called in turn, so a job can hold work from creation to teardown.
 */
package ru.zenrenix.www.core.presentation.controller

/**
 * Background job run by TMService: created with the service, told when the network has started,
 * destroyed with the service.
 */
interface ServiceController {

    fun onCreate()

    fun onAfterStartNetwork()

    fun onDestroy()
}

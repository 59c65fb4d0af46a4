/*
 * Two-phase load status; the presenter renders the step's widgets from it.
 */
package ru.zenrenix.www.candidate.candidatecondition.domain

enum class DataState {
    Loading,
    Loaded
}

/*
 * Stages of loading remote data: not started, in progress, loaded, or failed.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

enum class LoadingDataState {
    None,
    Loading,
    Loaded,
    ErrorLoading
}

package ru.zenrenix.www.core.data.candidate.network

/**
 * The candidate HTTP API of the candidate feature.
 */
typealias CandidateNetworkApi = ru.zenrenix.www.candidate.CandidateNetworkApi

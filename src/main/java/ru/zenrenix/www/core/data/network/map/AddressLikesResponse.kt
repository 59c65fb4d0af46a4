/*
 * Bundles a request id, a success flag and a list of AddressLikeResponse entries.
 */
package ru.zenrenix.www.core.data.network.map

data class AddressLikesResponse(val requestId: Int, val isSuccess: Boolean,
                                val list: List<AddressLikeResponse>)

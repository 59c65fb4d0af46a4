/*
 * Subscribes to two network streams on create and keeps both until destroy through
 * disposeOnDestroy. A version notice passes only when AttributeSync reports it newer, and each one
 * that passes sends a request. Every attributes response is then written in two steps: types are
 * synced, read back with their ids, and matched to the attributes before the attribute sync.
 */
package ru.zenrenix.www.core.presentation.controller.attribute

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeSync
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeTypeSync
import ru.zenrenix.www.core.data.network.attribute.AttributeNetwork
import ru.zenrenix.www.core.data.network.attribute.AttributesResponse
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController

/**
 * Keeps the local attributes in step with the server: a newer version notice triggers a request,
 * and the received list is synced, types first so each attribute can point at its type row.
 */
class AttributeController @Inject constructor(
    private val attributeNetwork: AttributeNetwork,
    private val attributeTypeSync: AttributeTypeSync,
    private val attributeSync: AttributeSync,
    private val attributeTypeDao: AttributeTypeDao
) : BaseSimpleController() {

    override fun onCreate() {
        disposeOnDestroy(
            attributeNetwork.observeAttributesVersion()
                .filter(attributeSync::isNewVersion)
                .subscribeBy(
                    onError = LogUtils::error,
                    onNext = { attributeNetwork.requestAttributes() }
                ),
            attributeNetwork.observeAttributes()
                .subscribeBy(
                    onError = LogUtils::error,
                    onNext = ::syncAttributes
                )
        )
    }

    private fun syncAttributes(response: AttributesResponse) {
        // Equal types are stored once; the type sync only ever inserts.
        attributeTypeSync.sync(
            response.version,
            response.attributes.map { it.toAttributeTypeSyncDto() }.distinct()
        )
        // Read back after the type sync so newly inserted types carry their database ids.
        val types = attributeTypeDao.getAttributeTypes()
        val attributes = response.attributes.mapNotNull { attribute ->
            val typeDto = attribute.toAttributeTypeSyncDto()
            // getFindPredicate decides which stored type equals the response's type. An attribute
            // with no match is dropped by mapNotNull and never reaches the attribute sync.
            types.firstOrNull { attributeTypeSync.getFindPredicate(it, typeDto) }
                ?.let { type -> attribute.toAttributeSyncDto(type.id) }
        }
        // Both syncs get the same response version.
        attributeSync.sync(response.version, attributes)
    }
}

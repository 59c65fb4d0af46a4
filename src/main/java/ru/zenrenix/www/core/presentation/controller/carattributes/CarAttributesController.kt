/*
 * Keeps the car's locally stored attribute values in step with the attribute templates received
 * over the network. Once both a positive car id and a template list have been emitted, every new
 * emission of either re-runs the sync for the current user's id. Templates with no stored value
 * are inserted, and stored values whose template is gone are deleted. Any error is logged and ends
 * the subscription.
 */
package ru.zenrenix.www.core.presentation.controller.carattributes

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.carattribute.data.toCarAttributeEntity
import ru.zenrenix.www.core.data.database.dao.CarAttributeValuesDao
import ru.zenrenix.www.core.data.database.entity.CarAttributeEntity
import ru.zenrenix.www.core.data.network.carattributes.CarAttributesNetwork
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController

class CarAttributesController @Inject constructor(
        private val carAttributesNetwork: CarAttributesNetwork,
        private val carAttributesDao: CarAttributeValuesDao,
        private val userSource: UserSource
) : BaseSimpleController() {

    override fun onCreate() {
        disposeOnDestroy(
                Observable.combineLatest(
                        carAttributesNetwork.observeCarId().filter { it > 0 },
                        carAttributesNetwork.observeCarAttributes(),
                        BiFunction<Int, GlobalAttributes, Unit> { carId, attributes ->
                            handleCarAttributes(carId, attributes)
                        }
                ).subscribeBy(
                        onError = LogUtils::error
                )
        )
    }

    // Syncs the stored attribute values of the car with the received attribute templates
    private fun handleCarAttributes(carId: Int, carAttributesTemplates: List<GlobalAttribute>) {
        val driverId = userSource.user.id
        val carAttributesValues = carAttributesDao.getCarAttributesValues(driverId, carId)

        // Both steps compare against the same snapshot read above, so their order does not change
        // the result. Example: templates 1, 2, 3 and stored 2, 4 give inserts for 1 and 3 and a
        // delete for 4.
        insertCarAttributes(carId, driverId, carAttributesTemplates, carAttributesValues)
        deleteCarAttributes(carAttributesTemplates, carAttributesValues)
    }

    private fun insertCarAttributes(carId: Int,
                                    driverId: Long,
                                    responseList: List<GlobalAttribute>,
                                    entityList: List<CarAttributeEntity>
    ) {
        // Matching is by attribute id only, so a value already stored is never updated here.
        val listForInsert = responseList
                .filter { attribute -> entityList.none { it.attributeId == attribute.id } }
                .map { it.toCarAttributeEntity(driverId, carId) }

        // Empty batches skip the database call.
        if (listForInsert.isNotEmpty()) {
            carAttributesDao.insert(listForInsert)
        }
    }

    private fun deleteCarAttributes(responseList: List<GlobalAttribute>, entityList: List<CarAttributeEntity>) {
        val listForDelete = entityList
                .filter { entity -> responseList.none { it.id == entity.attributeId } }

        if (listForDelete.isNotEmpty()) {
            carAttributesDao.delete(listForDelete)
        }
    }
}

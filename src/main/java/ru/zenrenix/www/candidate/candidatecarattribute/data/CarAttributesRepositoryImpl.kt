/*
 * Keeps a car's attribute rows in the local DAO in step with the network source's attribute list
 * and writes the user's checkbox choices back by local id. Both reads and writes run only on
 * subscription, through fromCallable and fromAction. The result is always read back from the DAO,
 * so callers get local ids and stored checked values rather than server objects.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.data

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CandidateCarAttribute
import ru.zenrenix.www.candidate.candidatecarattribute.domain.Router
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao

class CarAttributesRepositoryImpl @Inject constructor(
    private val candidateCarAttributesDao: CandidateCarAttributesDao,
    private val candidateSource: CandidateNetworkSource
) : CarAttributesRepository {

    // проверять есть ли новые атрибуты
    override fun getCarAttributes(carId: Long): Single<List<CandidateCarAttribute>> =
        Single.fromCallable {
            val localAttributes = candidateCarAttributesDao.getCarAttributes(carId)
            val serverAttributes = candidateSource.carAttributes
            // Local rows whose remoteAttributeId is gone from the server are deleted, and server
            // attributes with no local row are inserted unchecked. Rows that match keep their
            // saved checked value.
            if (localAttributes.isNotEmpty()) {
                localAttributes
                    .forEach { local ->
                        if (serverAttributes.find { it.id == local.remoteAttributeId } == null) {
                            candidateCarAttributesDao.delete(local)
                        }
                    }
                serverAttributes.forEach { server ->
                    if (localAttributes.find { it.remoteAttributeId == server.id } == null) {
                        candidateCarAttributesDao.insert(server.toCarAttributesEntity(carId, false))
                    }
                }
                // Reads again so the result includes the deletes and inserts above.
                candidateCarAttributesDao.getCarAttributes(carId).map { it.toCandidateCarAttribute() }
            } else {
                // With no local rows, every server attribute is inserted unchecked.
                serverAttributes
                    .map { it.toCarAttributesEntity(carId, false) }
                    .forEach { candidateCarAttributesDao.insert(it) }
                candidateCarAttributesDao.getCarAttributes(carId).map { it.toCandidateCarAttribute() }
            }
        }

    override fun saveAttributes(attributes: List<CandidateCarAttribute>): Completable =
        Completable.fromAction {
            attributes.forEach {
                // A checked attribute is stored as 1 and an unchecked one as 0.
                candidateCarAttributesDao.updateCarBoolAttributes(
                    id = it.id.toLong(),
                    boolValue = if (it.checked) 1 else 0
                )
            }
        }

    override fun getNextStep(): Router =
        if (candidateSource.hasPhotoViews) {
            Router.RouteToPhoto
        } else {
            Router.RouteToWorksheet
        }
}

/*
 * Keeps a driver's stored attribute rows in step with candidateSource's attribute list, and writes
 * checked flags back. getDriverAttributes seeds or reconciles the table and then re-reads it, so
 * callers get items that carry local row ids. saveAttributes uses those same ids. Both methods run
 * only when their Rx result is subscribed.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.data

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.CandidateDriverAttribute
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.Router
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao

class DriverAttributesRepositoryImpl @Inject constructor(
    private val candidateDriverAttributesDao: CandidateDriverAttributesDao,
    private val candidateSource: CandidateNetworkSource
) : DriverAttributesRepository {

    override fun getNextStep(): Router {
        return Router.RouteToCar
    }

    override fun getDriverAttributes(driverId: Long): Single<List<CandidateDriverAttribute>> {

        return Single.fromCallable {
            val attributesFromDB = candidateDriverAttributesDao.getDriverAttributes(driverId)
            val candidateAttributes =
                candidateSource.driverAttributes

            // On the first visit every remote attribute is stored unchecked. For example, remote
            // ids 5 and 7 with no local rows give two rows, each with boolValue 0.
            if (attributesFromDB.isNullOrEmpty()) {
                val firstInsertEntities =
                    candidateAttributes.map { it.toDriverAttributeEntity(driverId, false) }
                firstInsertEntities.forEach { candidateDriverAttributesDao.insert(it) }
                // The table is read again instead of mapping the inserted entities, so each item
                // carries the id stored for its row.
                val items = candidateDriverAttributesDao.getDriverAttributes(driverId)
                return@fromCallable items.map { it.toCandidateDriverAttribute() }
            } else {

                // очистим от локальных данных которые уже не актуальны
                attributesFromDB.forEach { subItem ->
                    candidateAttributes.firstOrNull {
                        // A local row whose remoteAttributeId matches no remote attribute is
                        // deleted. Matching rows are left as they are, so their checked value
                        // survives.
                        subItem.remoteAttributeId == it.id
                    }
                        ?: candidateDriverAttributesDao.delete(subItem)
                }

                // сделаем доп записи, то чего нет еще в бд
                candidateAttributes.forEach { subItem ->
                    attributesFromDB.firstOrNull {
                        // Only remote attributes with no local row are inserted, and they start
                        // unchecked. The deletions above do not affect this check, because deleted
                        // rows had no remote match.
                        it.remoteAttributeId == subItem.id
                    } ?: kotlin.run {
                        candidateDriverAttributesDao.insert(
                            subItem.toDriverAttributeEntity(
                                driverId,
                                false
                            )
                        )
                    }
                }

                val items = candidateDriverAttributesDao.getDriverAttributes(driverId)
                return@fromCallable items.map { it.toCandidateDriverAttribute() }
            }
        }

    }

    override fun saveAttributes(attributes: List<CandidateDriverAttribute>): Completable {
        return Completable.fromAction {
            attributes.forEach {
                // The id is the local row id from getDriverAttributes, widened back to Long, and
                // checked is stored as 1 or 0.
                candidateDriverAttributesDao.updateDriverBoolAttributes(it.id.toLong(), if (it.checked) 1 else 0)
            }
        }
    }

}

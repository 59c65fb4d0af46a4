/*
 * Adapts photo inspection rows to BaseSync for the current user. Stored rows are loaded by that
 * user's id. A stored row and an incoming DTO are matched on type, remote camera angle id and user
 * id. A matched pair counts as changed only when cameraAngle or isNeed differ. New rows are built
 * from DTOs, and matched rows are copied with the two compared fields. Insert, update and delete
 * all go through PhotoInspectionDao.
 */
package ru.zenrenix.www.photoinspection.controller

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao
import ru.zenrenix.www.core.data.database.entity.PhotoInspectionEntity
import ru.zenrenix.www.core.data.database.sync.BaseSync
import ru.zenrenix.www.core.data.usersource.UserSource

class PhotoInspectionSync @Inject constructor(
    private val userSource: UserSource,
    private val photoInspectionDao: PhotoInspectionDao
) : BaseSync<PhotoInspectionEntity, PhotoInspectionSyncDto>() {

    override fun getEntityList(): List<PhotoInspectionEntity> {
        return photoInspectionDao.getPhotoInspections(userSource.getUser().id)
    }

    override fun getFindPredicate(
        entityItem: PhotoInspectionEntity,
        listItem: PhotoInspectionSyncDto
    ): Boolean {
        // The DTO's userId is compared here, yet getMapper stores the current user's id.
        return entityItem.type == listItem.type
                && entityItem.cameraAngleRemoteId == listItem.cameraAngleRemoteId
                && entityItem.userId == listItem.userId
    }

    override fun getDiffPredicate(
        entityItem: PhotoInspectionEntity,
        listItem: PhotoInspectionSyncDto
    ): Boolean {
        // A status difference alone does not count as a change, and getCopy keeps the stored
        // status.
        return entityItem.cameraAngle != listItem.cameraAngle
                || entityItem.isNeed != listItem.isNeed
    }

    override fun getMapper(listItem: PhotoInspectionSyncDto): PhotoInspectionEntity {
        // userId is taken from userSource, not from listItem.
        return PhotoInspectionEntity(
            type = listItem.type,
            cameraAngle = listItem.cameraAngle,
            cameraAngleRemoteId = listItem.cameraAngleRemoteId,
            userId = userSource.getUser().id,
            status = listItem.status,
            isNeed = listItem.isNeed
        )
    }

    override fun getCopy(
        entityItem: PhotoInspectionEntity,
        item: PhotoInspectionSyncDto
    ): PhotoInspectionEntity {
        return entityItem.copy(cameraAngle = item.cameraAngle, isNeed = item.isNeed)
    }

    override fun doInsert(entityList: List<PhotoInspectionEntity>) {
        photoInspectionDao.insert(entityList)
    }

    override fun doUpdate(entityList: List<PhotoInspectionEntity>) {
        photoInspectionDao.update(entityList)
    }

    override fun doDelete(entityList: List<PhotoInspectionEntity>) {
        photoInspectionDao.delete(entityList)
    }

    override fun getTableName(): String {
        return "PhotoInspection"
    }

}

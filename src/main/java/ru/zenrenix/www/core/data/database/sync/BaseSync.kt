/*
 * Provides a template for matching a local table against a remote list. Subclasses supply the
 * table name, the reads and writes, and predicates that match and compare local and remote items.
 * sync reads the local rows once and deletes those with no remote match. It then updates matched
 * rows that differ, inserts unmatched remote items and stores the new table version. isNewVersion
 * treats a missing stored version as 0.
 */
package ru.zenrenix.www.core.data.database.sync

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.dao.TableVersionDao
import ru.zenrenix.www.core.data.database.entity.TableVersionEntity

abstract class BaseSync<E, R> {

    @Inject
    lateinit var tableVersionDao: TableVersionDao

    /**
     * These hold the results of the last sync and stay empty until the first one.
     */
    private var _insertedItems: List<E> = emptyList()
    private var _updatedItems: List<E> = emptyList()
    private var _deletedItems: List<E> = emptyList()

    val insertedItems: List<E> get() = _insertedItems
    val updatedItems: List<E> get() = _updatedItems
    val deletedItems: List<E> get() = _deletedItems

    abstract fun getTableName(): String

    abstract fun getMapper(listItem: R): E

    abstract fun getEntityList(): List<E>

    abstract fun doInsert(entityList: List<E>)

    abstract fun doUpdate(entityList: List<E>)

    abstract fun doDelete(entityList: List<E>)

    abstract fun getFindPredicate(entityItem: E, listItem: R): Boolean

    abstract fun getDiffPredicate(entityItem: E, listItem: R): Boolean

    abstract fun getCopy(entityItem: E, item: R): E

    fun isNewVersion(tableVersion: Int): Boolean {
        val currentVersion = tableVersionDao.getTableVersion(getTableName()) ?: 0
        return tableVersion > currentVersion
    }

    fun sync(tableVersion: Int, list: List<R>) {
        val entityItems = getEntityList()

        // All three steps work on the same snapshot taken before any write. Rows deleted or
        // inserted here therefore never feed into the other checks.
        _deletedItems = delete(entityItems, list)
        _updatedItems = update(entityItems, list)
        _insertedItems = insert(entityItems, list)

        // The version is stored only after every write returns. If a write throws, the stored
        // version stays old and isNewVersion still reports the update.
        updateTableVersion(tableVersion)
    }

    private fun insert(entityList: List<E>, list: List<R>): List<E> {
        val insertEntityList = list
            .filter { remoteItem -> entityList.none { localItem -> getFindPredicate(localItem, remoteItem) } }
            .map { getMapper(it) }

        if (insertEntityList.isNotEmpty()) {
            doInsert(insertEntityList)
        }

        return insertEntityList
    }

    private fun update(entityList: List<E>, list: List<R>): List<E> {
        val updateEntityList = ArrayList<E>()
        for (localItem in entityList) {
            // Only the first remote item that both matches and differs is used. A matched but
            // unchanged item produces no update.
            val remoteItem = list.firstOrNull { getFindPredicate(localItem, it) && getDiffPredicate(localItem, it) }
            if (remoteItem != null) updateEntityList.add(getCopy(localItem, remoteItem))
        }

        if (updateEntityList.isNotEmpty()) {
            doUpdate(updateEntityList)
        }

        return updateEntityList
    }

    private fun delete(entityList: List<E>, list: List<R>): List<E> {
        val deleteEntityList = entityList.filter { localItem -> list.none { getFindPredicate(localItem, it) } }

        if (deleteEntityList.isNotEmpty()) {
            doDelete(deleteEntityList)
        }

        return deleteEntityList
    }

    private fun updateTableVersion(tableVersion: Int) {

        val version = TableVersionEntity(
            item = getTableName(),
            version = tableVersion
        )

        tableVersionDao.insert(version)
    }

}

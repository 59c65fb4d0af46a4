/*
 * Maps rows of the CandidateCarAttributes table to and from CandidateCarAttributeEntity objects
 * for the CandidateCarAttributesDao interface. The constructor builds one statement adapter per
 * kind of write, all tied to the same RoomDatabase. Each write method wraps its adapter call in a
 * transaction that commits only when setTransactionSuccessful runs before endTransaction, so a
 * thrown exception rolls the write back. The read builds a pooled query, copies each cursor row
 * into a new entity and returns the list. Each query and write method asserts it is not inside a
 * suspending transaction and then blocks the calling thread until SQLite finishes.
 */
package ru.zenrenix.www.core.data.database.dao.candidate;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarAttributeEntity;

public final class CandidateCarAttributesDao_Impl implements CandidateCarAttributesDao {
    /**
     * Database that supplies the transactions and the pooled statements behind every adapter
     * below.
     */
    private final RoomDatabase __db;
    /**
     * Deletes by primary key alone; the other entity fields are never bound.
     */
    private final EntityDeletionOrUpdateAdapter<CandidateCarAttributeEntity> __deletionAdapterOfCandidateCarAttributeEntity;
    /**
     * Plain insert: a row whose id already exists makes the statement abort with an exception
     * instead of overwriting it.
     */
    private final EntityInsertionAdapter<CandidateCarAttributeEntity> __insertionAdapterOfCandidateCarAttributeEntity;
    /**
     * Binds columns the same way as the plain insert, but a key conflict replaces the existing
     * row.
     */
    private final EntityInsertionAdapter<CandidateCarAttributeEntity> __insertionAdapterOfCandidateCarAttributeEntity_1;
    /**
     * Rewrites all eight columns of the row matched by the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<CandidateCarAttributeEntity> __updateAdapterOfCandidateCarAttributeEntity;
    // Shared statement for updateCarBoolAttributes
    private final SharedSQLiteStatement __updateAdapterOfCandidateCarAttributeEntity_1;

    public CandidateCarAttributesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCandidateCarAttributeEntity = new EntityInsertionAdapter<CandidateCarAttributeEntity>(__db) {
            // Positions 1 to 8 follow the column order in the INSERT text; attributeName and
            // stringValue are bound as SQL NULL when missing, while the numeric fields are always
            // bound.
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarAttributeEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCandidateId());
                stmt.bindLong(3, value.getCarId());
                stmt.bindLong(4, value.getRemoteAttributeId());
                if (value.getAttributeName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAttributeName());
                }
                stmt.bindLong(6, value.getBoolValue());
                // floatValue is widened to double here and narrowed back to float when
                // getCarAttributes reads it.
                stmt.bindDouble(7, value.getFloatValue());
                if (value.getStringValue() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStringValue());
                }
            }

            // nullif(?, 0) stores an id of 0 as NULL so SQLite assigns a new row id; OR ABORT
            // makes a conflicting key throw.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `CandidateCarAttributes` (`id`,`candidateId`,`carId`,`remoteAttributeId`,`attributeName`,`boolValue`,`floatValue`,`stringValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        // Used only by insertWithReplace; its binding is identical to the first insertion adapter
        // and only the conflict rule differs.
        this.__insertionAdapterOfCandidateCarAttributeEntity_1 = new EntityInsertionAdapter<CandidateCarAttributeEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarAttributeEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCandidateId());
                stmt.bindLong(3, value.getCarId());
                stmt.bindLong(4, value.getRemoteAttributeId());
                if (value.getAttributeName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAttributeName());
                }
                stmt.bindLong(6, value.getBoolValue());
                stmt.bindDouble(7, value.getFloatValue());
                if (value.getStringValue() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStringValue());
                }
            }

            // With OR REPLACE, a row that shares the given id is deleted and the new row is
            // written in its place; an id of 0 still becomes NULL and gets a fresh row id.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CandidateCarAttributes` (`id`,`candidateId`,`carId`,`remoteAttributeId`,`attributeName`,`boolValue`,`floatValue`,`stringValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfCandidateCarAttributeEntity = new EntityDeletionOrUpdateAdapter<CandidateCarAttributeEntity>(__db) {
            // Only the id is bound, so an entity with stale field values still deletes its row,
            // and an id that matches no row deletes nothing.
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarAttributeEntity value) {
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CandidateCarAttributes` WHERE `id` = ?";
            }
        };
        // Binds nine positions: the eight new column values followed by the id again for the WHERE
        // clause, so the SET of id writes the same id back.
        this.__updateAdapterOfCandidateCarAttributeEntity = new EntityDeletionOrUpdateAdapter<CandidateCarAttributeEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarAttributeEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCandidateId());
                stmt.bindLong(3, value.getCarId());
                stmt.bindLong(4, value.getRemoteAttributeId());
                if (value.getAttributeName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAttributeName());
                }
                stmt.bindLong(6, value.getBoolValue());
                stmt.bindDouble(7, value.getFloatValue());
                if (value.getStringValue() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStringValue());
                }
                stmt.bindLong(9, value.getId());
            }

            // OR ABORT makes a constraint violation raise an exception; an id with no matching row
            // changes nothing.
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `CandidateCarAttributes` SET `id` = ?,`candidateId` = ?,`carId` = ?,`remoteAttributeId` = ?,`attributeName` = ?,`boolValue` = ?,`floatValue` = ?,`stringValue` = ? WHERE `id` = ?";
            }
        };
        // Unlike the adapters, this statement takes its arguments straight from the caller of
        // updateCarBoolAttributes and must be acquired and released around each use.
        this.__updateAdapterOfCandidateCarAttributeEntity_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update CandidateCarAttributes set boolValue = ? where id=?";
            }
        };
    }

    /**
     * Returns the new row id, which SQLite assigns when the entity's id is 0; on a key conflict
     * the exception skips setTransactionSuccessful, so endTransaction rolls back.
     */
    @Override
    public long insert(final CandidateCarAttributeEntity obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCandidateCarAttributeEntity.insertAndReturnId(obj);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All entities go in one transaction, so if any insert aborts, none of the rows written before
     * it in the array are kept.
     */
    @Override
    public void insert(final CandidateCarAttributeEntity... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCandidateCarAttributeEntity.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Follows the same transaction pattern as insert, but a row with the same id is replaced
     * instead of raising an exception.
     */
    @Override
    public long insertWithReplace(final CandidateCarAttributeEntity obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCandidateCarAttributeEntity_1.insertAndReturnId(obj);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The delete runs even if no row matches, and the affected-row count returned by handle is
     * discarded.
     */
    @Override
    public void delete(final CandidateCarAttributeEntity element) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfCandidateCarAttributeEntity.handle(element);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The row is found by the entity's current id; the number of changed rows is not passed back
     * to the caller.
     */
    @Override
    public void update(final CandidateCarAttributeEntity obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCandidateCarAttributeEntity.handle(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handleMultiple runs the update once per entity inside a single transaction, so one failure
     * undoes all of them.
     */
    @Override
    public void update(final CandidateCarAttributeEntity... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCandidateCarAttributeEntity.handleMultiple(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Changes only boolValue on the row with the given id; the other columns stay as they are.
     */
    @Override
    public void updateCarBoolAttributes(final long attributeId, final byte attributeValue) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts; position 1 is the new
        // value and position 2 the id, matching "set boolValue = ? where id=?", so swapping them
        // would update the wrong row.
        SupportSQLiteStatement _stmt = this.__updateAdapterOfCandidateCarAttributeEntity_1.acquire();
        _stmt.bindLong(1, attributeValue);
        _stmt.bindLong(2, attributeId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Runs in finally, after endTransaction, so the shared statement is handed back even
            // when executeUpdateDelete throws.
            this.__updateAdapterOfCandidateCarAttributeEntity_1.release(_stmt);
        }
    }

    /**
     * Returns every attribute row for one car, in no fixed order because the query has no ORDER
     * BY; a car with no attributes yields an empty list.
     */
    @Override
    public List<CandidateCarAttributeEntity> getCarAttributes(long carId) {
        // Reserves one bind slot for carId; the pooled query is returned to the pool in the
        // finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From CandidateCarAttributes where carId=?", 1);
        _statement.bindLong(1, carId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws instead of reading the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCandidateId = CursorUtil.getColumnIndexOrThrow(_cursor, "candidateId");
            int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
            int _cursorIndexOfRemoteAttributeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAttributeId");
            int _cursorIndexOfAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeName");
            int _cursorIndexOfBoolValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boolValue");
            int _cursorIndexOfFloatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "floatValue");
            int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
            List<CandidateCarAttributeEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpCandidateId = _cursor.getLong(_cursorIndexOfCandidateId);
                long _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
                int _tmpRemoteAttributeId = _cursor.getInt(_cursorIndexOfRemoteAttributeId);
                String _tmpAttributeName = _cursor.isNull(_cursorIndexOfAttributeName) ? null : _cursor.getString(_cursorIndexOfAttributeName);
                // boolValue is read as a short and cast to byte, so only the low eight bits
                // survive: a stored 300 comes back as 44.
                byte _tmpBoolValue = (byte) _cursor.getShort(_cursorIndexOfBoolValue);
                // Read as float, so the double written by the adapters loses any precision beyond
                // what a float holds.
                float _tmpFloatValue = _cursor.getFloat(_cursorIndexOfFloatValue);
                String _tmpStringValue = _cursor.isNull(_cursorIndexOfStringValue) ? null : _cursor.getString(_cursorIndexOfStringValue);
                CandidateCarAttributeEntity _item = new CandidateCarAttributeEntity(_tmpId, _tmpCandidateId, _tmpCarId, _tmpRemoteAttributeId, _tmpAttributeName, _tmpBoolValue, _tmpFloatValue, _tmpStringValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every column maps to a primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Maps CandidateDriverAttributeEntity rows in the CandidateDriverAttributes SQLite table through
 * Room, holding one prepared SQL adapter per write kind and building a read query on each call.
 * All writes except the bool-only update bind entity fields in the same column order (id,
 * candidateId, driverId, remoteAttributeId, attributeName, boolValue, floatValue, stringValue).
 * Each public method first asserts it is not inside a suspending transaction, then runs its
 * statement inside a database transaction that commits only if the statement returns normally.
 * Reads return every row for one driverId as a new list.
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

import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverAttributeEntity;

public final class CandidateDriverAttributesDao_Impl implements CandidateDriverAttributesDao {
  /**
   * Shared by every method: used to assert the calling context, to open and close transactions,
   * and to run the read query.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert adapter: on a constraint conflict the INSERT OR ABORT statement throws instead of
   * overwriting.
   */
  private final EntityInsertionAdapter<CandidateDriverAttributeEntity> __insertionAdapterOfCandidateDriverAttributeEntity;

  /**
   * Second insert adapter for the same table, differing only by INSERT OR REPLACE; used by
   * insertWithReplace.
   */
  private final EntityInsertionAdapter<CandidateDriverAttributeEntity> __insertionAdapterOfCandidateDriverAttributeEntity_1;

  /**
   * Deletes match on the id column alone, so only the entity's id matters.
   */
  private final EntityDeletionOrUpdateAdapter<CandidateDriverAttributeEntity> __deletionAdapterOfCandidateDriverAttributeEntity;

  /**
   * Full-row update that rewrites every column, including id, of the row whose id equals the
   * entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CandidateDriverAttributeEntity> __updateAdapterOfCandidateDriverAttributeEntity;

  /**
   * One reusable compiled statement for the bool-only update, borrowed with acquire and returned
   * with release on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDriverBoolAttributes;

  public CandidateDriverAttributesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCandidateDriverAttributeEntity = new EntityInsertionAdapter<CandidateDriverAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; for example, id 0
        // is stored under the next free rowid, while id 7 is stored as 7.
        return "INSERT OR ABORT INTO `CandidateDriverAttributes` (`id`,`candidateId`,`driverId`,`remoteAttributeId`,`attributeName`,`boolValue`,`floatValue`,`stringValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverAttributeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCandidateId());
        stmt.bindLong(3, value.getDriverId());
        stmt.bindLong(4, value.getRemoteAttributeId());
        if (value.getAttributeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttributeName());
        }
        // The byte flag is widened to a long for binding; getDriverAttributes narrows it back to a
        // byte.
        stmt.bindLong(6, value.getBoolValue());
        stmt.bindDouble(7, value.getFloatValue());
        if (value.getStringValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStringValue());
        }
      }
    };
    this.__insertionAdapterOfCandidateDriverAttributeEntity_1 = new EntityInsertionAdapter<CandidateDriverAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CandidateDriverAttributes` (`id`,`candidateId`,`driverId`,`remoteAttributeId`,`attributeName`,`boolValue`,`floatValue`,`stringValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverAttributeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCandidateId());
        stmt.bindLong(3, value.getDriverId());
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
    };
    this.__deletionAdapterOfCandidateDriverAttributeEntity = new EntityDeletionOrUpdateAdapter<CandidateDriverAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CandidateDriverAttributes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverAttributeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCandidateDriverAttributeEntity = new EntityDeletionOrUpdateAdapter<CandidateDriverAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CandidateDriverAttributes` SET `id` = ?,`candidateId` = ?,`driverId` = ?,`remoteAttributeId` = ?,`attributeName` = ?,`boolValue` = ?,`floatValue` = ?,`stringValue` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverAttributeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCandidateId());
        stmt.bindLong(3, value.getDriverId());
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
        // The ninth placeholder is the WHERE key, so the update matches on the entity's current
        // id.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDriverBoolAttributes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update CandidateDriverAttributes set boolValue = ? where id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CandidateDriverAttributeEntity entity) {
    // Room throws here if the call is made inside a suspending transaction, which these blocking
    // calls must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. A conflict throws before setTransactionSuccessful, so
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfCandidateDriverAttributeEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CandidateDriverAttributeEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go into one transaction, so one conflicting entity rolls back the whole
      // batch.
      __insertionAdapterOfCandidateDriverAttributeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWithReplace(final CandidateDriverAttributeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under REPLACE a row that conflicts on a unique key is removed and the new row inserted;
      // the returned value is the new row's rowid.
      long _result = __insertionAdapterOfCandidateDriverAttributeEntity_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CandidateDriverAttributeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so deleting an entity whose id has no row
      // completes without error.
      __deletionAdapterOfCandidateDriverAttributeEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CandidateDriverAttributeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's id, nothing changes and no error is raised.
      __updateAdapterOfCandidateDriverAttributeEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CandidateDriverAttributeEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update for each entity in turn within the single transaction opened above.
      __updateAdapterOfCandidateDriverAttributeEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDriverBoolAttributes(final long id, final byte boolValue) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens; index 1 is boolValue and
    // index 2 is id, matching the placeholder order in the query text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDriverBoolAttributes.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, boolValue);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Only boolValue changes; a missing id updates zero rows silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the shared statement is
      // returned even when execution throws.
      __preparedStmtOfUpdateDriverBoolAttributes.release(_stmt);
    }
  }

  @Override
  public List<CandidateDriverAttributeEntity> getDriverAttributes(final long driverId) {
    final String _sql = "Select * From CandidateDriverAttributes where driverId=?";
    // One bind slot is reserved for the single driverId parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction; the cursor must be closed by the finally
    // block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once per query rather than once per row; each lookup throws
      // if the column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCandidateId = CursorUtil.getColumnIndexOrThrow(_cursor, "candidateId");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfRemoteAttributeId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteAttributeId");
      final int _cursorIndexOfAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeName");
      final int _cursorIndexOfBoolValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boolValue");
      final int _cursorIndexOfFloatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "floatValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      // The list is sized to the row count, so a driver with no attributes yields an empty list,
      // never null.
      final List<CandidateDriverAttributeEntity> _result = new ArrayList<CandidateDriverAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CandidateDriverAttributeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCandidateId;
        _tmpCandidateId = _cursor.getLong(_cursorIndexOfCandidateId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final int _tmpRemoteAttributeId;
        // Read as int although insert bound it as a long, so stored values outside the int range
        // would be truncated.
        _tmpRemoteAttributeId = _cursor.getInt(_cursorIndexOfRemoteAttributeId);
        final String _tmpAttributeName;
        // Null columns become null Strings instead of going through getString, keeping nullable
        // text fields intact.
        if (_cursor.isNull(_cursorIndexOfAttributeName)) {
          _tmpAttributeName = null;
        } else {
          _tmpAttributeName = _cursor.getString(_cursorIndexOfAttributeName);
        }
        final byte _tmpBoolValue;
        // Read as short and narrowed to byte; a stored 1 comes back as 1, while a stored 300 would
        // wrap to 44.
        _tmpBoolValue = (byte) _cursor.getShort(_cursorIndexOfBoolValue);
        final float _tmpFloatValue;
        _tmpFloatValue = _cursor.getFloat(_cursorIndexOfFloatValue);
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        // The constructor takes values in column order, mirroring the insert binding.
        _item = new CandidateDriverAttributeEntity(_tmpId,_tmpCandidateId,_tmpDriverId,_tmpRemoteAttributeId,_tmpAttributeName,_tmpBoolValue,_tmpFloatValue,_tmpStringValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if row
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a primitive or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

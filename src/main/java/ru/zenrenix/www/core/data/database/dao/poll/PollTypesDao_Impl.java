/*
 * Implements PollTypesDao over the PollTypes table with Room, and every call blocks on the
 * caller's thread. The constructor builds two reusable statement adapters tied to the database.
 * One inserts rows and the other deletes rows by local id. insert and delete wrap a whole list in
 * one transaction, so a row that fails rolls back the rows before it. Both queries map cursor
 * columns to PollTypeEntity by column name, and each releases its cursor and pooled statement in
 * finally.
 */
package ru.zenrenix.www.core.data.database.dao.poll;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.entity.poll.PollTypeEntity;

public final class PollTypesDao_Impl implements PollTypesDao {
  /**
   * Every adapter and query runs against this database, and it also owns the transactions begun
   * below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PollTypeEntity> __insertionAdapterOfPollTypeEntity;

  private final EntityDeletionOrUpdateAdapter<PollTypeEntity> __deletionAdapterOfPollTypeEntity;

  public PollTypesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPollTypeEntity = new EntityInsertionAdapter<PollTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. An entity built with
        // the default id 0 gets a fresh key, while a non-zero id is stored as given. OR ABORT
        // makes a clash throw instead of replacing, such as a second row with remoteId 7 under the
        // unique remoteId index.
        return "INSERT OR ABORT INTO `PollTypes` (`id`,`remoteId`,`name`,`message`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollTypeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfPollTypeEntity = new EntityDeletionOrUpdateAdapter<PollTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the local id matters for deletion, so the other fields of the passed entity are
        // ignored, and an id with no row deletes nothing. PollVariants and PollAttributes rows
        // whose pollTypeId equals the deleted type's remoteId are declared to cascade with it.
        return "DELETE FROM `PollTypes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollTypeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<PollTypeEntity> pollTypes) {
    // This is a blocking call, so it must not run inside a suspending Room transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn. An exception skips setTransactionSuccessful, so
      // endTransaction rolls back the whole list, and an empty list changes nothing.
      __insertionAdapterOfPollTypeEntity.insert(pollTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<PollTypeEntity> pollTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPollTypeEntity.handleMultiple(pollTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PollTypeEntity getPollType(final int remoteId) {
    final String _sql = "SELECT * FROM PollTypes WHERE remoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is the server remoteId, not the local primary key.
    _statement.bindLong(_argIndex, remoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name, so the mapping does not depend on column order, and a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final PollTypeEntity _result;
      // remoteId is unique, so at most one row matches, and no match returns null.
      if(_cursor.moveToFirst()) {
        final PollTypeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item = new PollTypeEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpMessage);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement goes back to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PollTypeEntity> getPollTypes() {
    final String _sql = "SELECT * FROM PollTypes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // The list is presized to the row count, and an empty table yields an empty list, never
      // null.
      final List<PollTypeEntity> _result = new ArrayList<PollTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PollTypeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item = new PollTypeEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column is an integer or text, so no type converters are required.
    return Collections.emptyList();
  }
}

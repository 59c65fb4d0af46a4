/*
 * Stores poll attributes and reads them back by poll type, using blocking calls on a RoomDatabase.
 * insert writes a whole list in one transaction through an OR ABORT adapter. getPollAttributes
 * runs a one-parameter SELECT and maps each row into a PollAttributeEntity.
 */
package ru.zenrenix.www.core.data.database.dao.poll;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.entity.poll.PollAttributeEntity;

public final class PollAttributesDao_Impl implements PollAttributesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PollAttributeEntity> __insertionAdapterOfPollAttributeEntity;

  public PollAttributesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPollAttributeEntity = new EntityInsertionAdapter<PollAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL so the table assigns the key; other ids are inserted as
        // given.
        return "INSERT OR ABORT INTO `PollAttributes` (`id`,`remoteId`,`pollTypeId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollAttributeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getPollTypeId());
      }
    };
  }

  @Override
  public void insert(final List<PollAttributeEntity> pollAttributes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in one transaction. A conflict on any element aborts, rolls back
      // every element inserted before it and throws to the caller; an empty list inserts nothing.
      __insertionAdapterOfPollAttributeEntity.insert(pollAttributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PollAttributeEntity> getPollAttributes(final int pollTypeId) {
    final String _sql = "SELECT * FROM PollAttributes WHERE pollTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only rows whose pollTypeId equals the argument are returned, as an empty list when none
    // match; the statement is released in finally after the cursor closes.
    _statement.bindLong(_argIndex, pollTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfPollTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollTypeId");
      final List<PollAttributeEntity> _result = new ArrayList<PollAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PollAttributeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final int _tmpPollTypeId;
        _tmpPollTypeId = _cursor.getInt(_cursorIndexOfPollTypeId);
        // Constructor order is id, remoteId, pollTypeId, matching the column lookups above.
        _item = new PollAttributeEntity(_tmpId,_tmpRemoteId,_tmpPollTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

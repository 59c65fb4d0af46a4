/*
 * Implements the manual video DAO as blocking calls on a RoomDatabase. Every write runs in its own
 * transaction, and every read opens a cursor, copies rows into ManualVideoEntity objects and
 * releases its statement before returning. Four adapters are built once in the constructor, and
 * two of them are inserters that differ only in conflict handling: insert aborts on a conflicting
 * row, while insertWithReplace overwrites it. Each method first asserts that no suspending
 * transaction is active, because these calls block the thread they run on.
 */
package ru.zenrenix.www.core.data.database.dao.manualvideo;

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

import ru.zenrenix.www.core.data.database.entity.manualvideo.ManualVideoEntity;

public final class ManualVideoDao_Impl implements ManualVideoDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<ManualVideoEntity> __deletionAdapterOfManualVideoEntity;

  private final EntityInsertionAdapter<ManualVideoEntity> __insertionAdapterOfManualVideoEntity;

  private final EntityDeletionOrUpdateAdapter<ManualVideoEntity> __updateAdapterOfManualVideoEntity;

  /**
   * The _1 inserter uses INSERT OR REPLACE and serves insertWithReplace only; the other inserter
   * aborts on conflict.
   */
  private final EntityInsertionAdapter<ManualVideoEntity> __insertionAdapterOfManualVideoEntity_1;

  public ManualVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfManualVideoEntity = new EntityDeletionOrUpdateAdapter<ManualVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the other fields of the passed entity are ignored.
        return "DELETE FROM `ManualVideos` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManualVideoEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfManualVideoEntity = new EntityInsertionAdapter<ManualVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL so the table assigns the key. A nonzero id is inserted as
        // given, and OR ABORT fails the call if it conflicts with an existing row.
        return "INSERT OR ABORT INTO `ManualVideos` (`id`,`url`,`watched`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManualVideoEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        // watched is stored as a whole number and read back with getInt.
        stmt.bindLong(3, value.getWatched());
      }
    };
    this.__updateAdapterOfManualVideoEntity = new EntityDeletionOrUpdateAdapter<ManualVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites url and watched of the row whose id matches parameter 4; an unmatched id
        // updates nothing.
        return "UPDATE OR ABORT `ManualVideos` SET `id` = ?,`url` = ?,`watched` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManualVideoEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getWatched());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__insertionAdapterOfManualVideoEntity_1 = new EntityInsertionAdapter<ManualVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row the new one conflicts with before inserting. For example,
        // writing id 3 with watched 1 over a stored id 3 with watched 0 leaves one row holding
        // watched 1.
        return "INSERT OR REPLACE INTO `ManualVideos` (`id`,`url`,`watched`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManualVideoEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getWatched());
      }
    };
  }

  @Override
  public void delete(final ManualVideoEntity obj) {
    // Refuses to run inside a suspending transaction, because this method opens its own blocking
    // transaction on the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfManualVideoEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ManualVideoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row. On a conflict the insert aborts, the transaction
      // rolls back and the exception reaches the caller.
      long _result = __insertionAdapterOfManualVideoEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ManualVideoEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so one conflicting entity also rolls back the ones
      // inserted before it.
      __insertionAdapterOfManualVideoEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ManualVideoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfManualVideoEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ManualVideoEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated in turn within one transaction; a failure rolls back the earlier
      // updates.
      __updateAdapterOfManualVideoEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWithReplace(final ManualVideoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row, including when it replaced an existing one.
      long _result = __insertionAdapterOfManualVideoEntity_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ManualVideoEntity> getListVideo() {
    final String _sql = "SELECT * FROM ManualVideos";
    // The query has no arguments, so it needs zero bind slots; the statement is released in
    // finally once the list is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      // An empty table yields an empty list, never null.
      final List<ManualVideoEntity> _result = new ArrayList<ManualVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManualVideoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpWatched;
        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
        _item = new ManualVideoEntity(_tmpId,_tmpUrl,_tmpWatched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ManualVideoEntity getVideoByUrl(final String url) {
    final String _sql = "SELECT * FROM ManualVideos WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url is bound as NULL, and url = NULL matches no row in SQL, so such a lookup returns
    // null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final ManualVideoEntity _result;
      // Only the first row is read; if several rows share the url, the query does not fix which
      // one comes first.
      if(_cursor.moveToFirst()) {
        final ManualVideoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpWatched;
        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
        _item = new ManualVideoEntity(_tmpId,_tmpUrl,_tmpWatched);
        _result = _item;
      } else {
        _result = null;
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

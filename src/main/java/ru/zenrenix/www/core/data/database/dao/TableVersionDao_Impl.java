/*
 * Implements TableVersionDao against the TableVersions table, where each row pairs an item name
 * with a version number. getTableVersion runs a one-column query and maps both a missing row and a
 * NULL version to null. insert writes one row in its own transaction with OR REPLACE, so callers
 * can store a new version without reading or deleting the old one first.
 */
package ru.zenrenix.www.core.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.entity.TableVersionEntity;

public final class TableVersionDao_Impl implements TableVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TableVersionEntity> __insertionAdapterOfTableVersionEntity;

  public TableVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableVersionEntity = new EntityInsertionAdapter<TableVersionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TableVersions` (`item`,`version`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableVersionEntity value) {
        if (value.getItem() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItem());
        }
        stmt.bindLong(2, value.getVersion());
      }
    };
  }

  @Override
  public Integer getTableVersion(final String item) {
    final String _sql = "SELECT version FROM TableVersions WHERE item = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null item binds SQL NULL, and item = NULL never matches in SQL, so the result is then
    // null.
    if (item == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is version, the only column selected; a stored NULL and an empty result both
        // give null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final TableVersionEntity tableVersion) {
    __db.assertNotSuspendingTransaction();
    // A failing insert skips setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableVersionEntity.insert(tableVersion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

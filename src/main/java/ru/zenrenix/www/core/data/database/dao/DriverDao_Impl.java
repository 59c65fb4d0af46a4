/*
 * Reads and writes the Drivers table for DriverDao. getDriver runs a pooled single-parameter query
 * and maps the first row found, or returns null. insert stores one driver in its own transaction
 * and returns the rowid that getDriverInstance then uses as the entity id.
 */
package ru.zenrenix.www.core.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.entity.DriverEntity;

public final class DriverDao_Impl extends DriverDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DriverEntity> __insertionAdapterOfDriverEntity;

  public DriverDao_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfDriverEntity = new EntityInsertionAdapter<DriverEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL, so SQLite assigns the next rowid. Any other id is stored
        // as given, and if that id already exists, OR ABORT throws.
        return "INSERT OR ABORT INTO `Drivers` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
  }

  @Override
  public DriverEntity getDriver(final String name) {
    final String _sql = "SELECT * FROM Drivers WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A NULL name never equals anything in SQL, so this path always yields null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final DriverEntity _result;
      // Only the first row is used if several drivers share a name.
      if(_cursor.moveToFirst()) {
        final DriverEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item = new DriverEntity(_tmpId,_tmpName);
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

  @Override
  public long insert(final DriverEntity driverEntity) {
    __db.assertNotSuspendingTransaction();
    // The single insert runs in its own transaction. A throw skips setTransactionSuccessful, so
    // nothing is kept.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDriverEntity.insertAndReturnId(driverEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

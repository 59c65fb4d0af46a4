/*
 * Reads and writes SoundRuleEntity rows in the SoundRules table. The constructor builds three
 * statement adapters once, for insert, update and delete, and each write method runs its adapter
 * over the whole list inside one transaction. The two reads acquire a pooled query, map each
 * cursor row into an entity column by column, and close the cursor and release the query in
 * finally. A null name or data round-trips as SQL NULL; id and remoteId are always bound as
 * numbers.
 */
package ru.zenrenix.www.core.data.database.dao;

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

import ru.zenrenix.www.core.data.database.entity.SoundRuleEntity;

public final class SoundRuleDao_Impl implements SoundRuleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SoundRuleEntity> __insertionAdapterOfSoundRuleEntity;

  private final EntityDeletionOrUpdateAdapter<SoundRuleEntity> __updateAdapterOfSoundRuleEntity;

  private final EntityDeletionOrUpdateAdapter<SoundRuleEntity> __deletionAdapterOfSoundRuleEntity;

  public SoundRuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSoundRuleEntity = new EntityInsertionAdapter<SoundRuleEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity left at id 0 gets a key filled
        // in by the database while a nonzero id is stored as given. OR ABORT makes a clash with an
        // existing row throw instead of overwriting it.
        return "INSERT OR ABORT INTO `SoundRules` (`id`,`name`,`data`,`remoteId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SoundRuleEntity value) {
        // Bind indexes are 1-based and follow the column order in the INSERT text, so the two must
        // change together.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getData());
        }
        stmt.bindLong(4, value.getRemoteId());
      }
    };
    this.__updateAdapterOfSoundRuleEntity = new EntityDeletionOrUpdateAdapter<SoundRuleEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the WHERE key, so a row keeps its id: an
        // entity with id 7 becomes SET id = 7 ... WHERE id = 7. An entity whose id matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `SoundRules` SET `id` = ?,`name` = ?,`data` = ?,`remoteId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SoundRuleEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getData());
        }
        stmt.bindLong(4, value.getRemoteId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfSoundRuleEntity = new EntityDeletionOrUpdateAdapter<SoundRuleEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SoundRules` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SoundRuleEntity value) {
        // Only the id is bound, so the other fields of the entity play no part in which row is
        // deleted.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public List<SoundRuleEntity> getSoundRules() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns; an empty
    // table gives an empty list, never null.
    final String _sql = "SELECT * FROM SoundRules";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once per call, so SELECT * works whatever order the table's
      // columns have; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final List<SoundRuleEntity> _result = new ArrayList<SoundRuleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SoundRuleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        // name and data are checked for NULL before reading, so absent values come back as null;
        // id and remoteId are read directly as numbers.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final byte[] _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getBlob(_cursorIndexOfData);
        }
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item = new SoundRuleEntity(_tmpId,_tmpName,_tmpData,_tmpRemoteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SoundRuleEntity getSoundRule(final int remoteId) {
    final String _sql = "SELECT * FROM SoundRules WHERE remoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final SoundRuleEntity _result;
      // Only the first matching row is mapped; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final SoundRuleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final byte[] _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getBlob(_cursorIndexOfData);
        }
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        _item = new SoundRuleEntity(_tmpId,_tmpName,_tmpData,_tmpRemoteId);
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
  public void insert(final List<SoundRuleEntity> soundRules) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any insert aborts, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written, so a list of three whose
    // second clashes leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSoundRuleEntity.insert(soundRules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<SoundRuleEntity> soundRules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is matched by its own id; rows with no match are skipped silently and the
      // affected-row count is discarded.
      __updateAdapterOfSoundRuleEntity.handleMultiple(soundRules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<SoundRuleEntity> soundRules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id; a failure undoes the whole batch, as for insert.
      __deletionAdapterOfSoundRuleEntity.handleMultiple(soundRules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because every column maps to a long, int, String or byte[] without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

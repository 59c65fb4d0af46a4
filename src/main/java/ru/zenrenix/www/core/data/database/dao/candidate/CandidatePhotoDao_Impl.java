/*
 * Implements CandidatePhotoDao on top of a RoomDatabase. The constructor builds one statement
 * adapter per kind of write: delete by id, insert that aborts on conflict, insert that replaces on
 * conflict, and full-row update by id. It also builds two reusable status-update statements. Every
 * write method wraps its work in a transaction on the shared __db. Reads acquire a
 * RoomSQLiteQuery, map each cursor row to a CandidatePhotoEntity by column name, turn the photo
 * text into a Uri through the shared UriConverter, and release the cursor and the query when done.
 * The Observable read instead hands its query to RxRoom, which runs it again whenever the
 * CandidatePhotos table changes.
 */
package ru.zenrenix.www.core.data.database.dao.candidate;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.converter.UriConverter;
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePhotoEntity;

public final class CandidatePhotoDao_Impl implements CandidatePhotoDao {
  /**
   * Database that every adapter and statement below is bound to; all reads and writes go through
   * it and its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Deletes by primary key only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CandidatePhotoEntity> __deletionAdapterOfCandidatePhotoEntity;

  /**
   * Used by insert; a key conflict makes the statement fail instead of overwriting the existing
   * row.
   */
  private final EntityInsertionAdapter<CandidatePhotoEntity> __insertionAdapterOfCandidatePhotoEntity;

  /**
   * Rewrites all five columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CandidatePhotoEntity> __updateAdapterOfCandidatePhotoEntity;

  /**
   * Used by insertWithReplace; on a key conflict the existing row is removed and the new one is
   * written.
   */
  private final EntityInsertionAdapter<CandidatePhotoEntity> __insertionAdapterOfCandidatePhotoEntity_1;

  /**
   * Turns the photo Uri into the text kept in the photo column and back again; shared by every
   * adapter and every read in this class.
   */
  private final UriConverter __uriConverter = new UriConverter();

  /**
   * Statement behind updatePhotoStatus(status), which changes every row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePhotoStatus;

  /**
   * Statement behind updatePhotoStatus(status, remoteId), which changes only rows with that
   * remoteId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePhotoStatus_1;

  /**
   * Builds all adapters up front; each one supplies its SQL through createQuery and binds entity
   * fields in the column order of that SQL.
   */
  public CandidatePhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfCandidatePhotoEntity = new EntityDeletionOrUpdateAdapter<CandidatePhotoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CandidatePhotos` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidatePhotoEntity value) {
        // Only the id is bound, so an entity whose id matches no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfCandidatePhotoEntity = new EntityInsertionAdapter<CandidatePhotoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the row is inserted without an explicit id.
        // For example, id 0 is bound as 0 and written as NULL, while id 7 is written as 7 and
        // aborts if a row with that key already exists.
        return "INSERT OR ABORT INTO `CandidatePhotos` (`id`,`remoteId`,`name`,`status`,`photo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidatePhotoEntity value) {
        // Bind indexes follow the column list in the SQL: 1 id, 2 remoteId, 3 name, 4 status, 5
        // photo.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        // Nullable text fields are bound as SQL NULL, not as a string, when the entity holds null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // The converter's text form of the Uri is stored. A null result leaves the column NULL,
        // and that is the condition the waiting-photo query's IS NOT NULL test excludes.
        final String _tmp = __uriConverter.uriToString(value.getPhoto());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__updateAdapterOfCandidatePhotoEntity = new EntityDeletionOrUpdateAdapter<CandidatePhotoEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears in both SET and WHERE; binding the same value to both keeps the key
        // unchanged while it selects the row.
        return "UPDATE OR ABORT `CandidatePhotos` SET `id` = ?,`remoteId` = ?,`name` = ?,`status` = ?,`photo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidatePhotoEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final String _tmp = __uriConverter.uriToString(value.getPhoto());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Sixth parameter feeds the WHERE id. An entity with an id that no row has, such as 0 for
        // a never-inserted entity, matches nothing and the update changes no row.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__insertionAdapterOfCandidatePhotoEntity_1 = new EntityInsertionAdapter<CandidatePhotoEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column binding as the aborting insert, but REPLACE settles a key conflict by
        // deleting the old row before writing the new one.
        return "INSERT OR REPLACE INTO `CandidatePhotos` (`id`,`remoteId`,`name`,`status`,`photo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidatePhotoEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final String _tmp = __uriConverter.uriToString(value.getPhoto());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdatePhotoStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running this sets the status of every row.
        final String _query = "UPDATE CandidatePhotos SET status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhotoStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Limits the update to rows with the given remoteId; if several rows share that remoteId,
        // all of them change.
        final String _query = "UPDATE CandidatePhotos SET status = ? WHERE remoteId = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the delete adapter in its own transaction. If handle throws before
   * setTransactionSuccessful, endTransaction in finally rolls the delete back.
   */
  @Override
  public void delete(final CandidatePhotoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCandidatePhotoEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid of the new row. An OR ABORT conflict throws, setTransactionSuccessful is
   * skipped, and the transaction is rolled back.
   */
  @Override
  public long insert(final CandidatePhotoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCandidatePhotoEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities go in one transaction, so a conflict on any one of them rolls back the whole
   * batch.
   */
  @Override
  public void insert(final CandidatePhotoEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCandidatePhotoEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches the row by id; the row count that handle returns is discarded.
   */
  @Override
  public void update(final CandidatePhotoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCandidatePhotoEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies every entity's update in one transaction; a failure on any of them undoes all of them.
   */
  @Override
  public void update(final CandidatePhotoEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCandidatePhotoEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as insert but uses the REPLACE adapter, so an existing row with the same key is
   * overwritten rather than causing a failure.
   */
  @Override
  public long insertWithReplace(final CandidatePhotoEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCandidatePhotoEntity_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * RxRoom runs the Callable on subscription and again each time CandidatePhotos is invalidated,
   * emitting a fresh list each time. The single RoomSQLiteQuery is reused across all runs.
   */
  @Override
  public Observable<List<CandidatePhotoEntity>> getAllPhotoObservable() {
    final String _sql = "SELECT * FROM CandidatePhotos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction wraps the read; the table-name array tells Room which table's
    // writes trigger a new query.
    return RxRoom.createObservable(__db, false, new String[]{"CandidatePhotos"}, new Callable<List<CandidatePhotoEntity>>() {
      @Override
      public List<CandidatePhotoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          // getCount sizes the list up front; an empty table yields an empty list, never null.
          final List<CandidatePhotoEntity> _result = new ArrayList<CandidatePhotoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CandidatePhotoEntity _item;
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
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Uri _tmpPhoto;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhoto);
            }
            // A NULL photo column reaches the converter as null.
            _tmpPhoto = __uriConverter.stringToUri(_tmp);
            _item = new CandidatePhotoEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpStatus,_tmpPhoto);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused for every emission, so it is released only when the Callable object
      // itself is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CandidatePhotoEntity> getWaitingPhoto() {
    // Matches the literal status WAITING_PHOTO; rows with a null photo are left out even when
    // their status matches.
    final String _sql = "SELECT * FROM CandidatePhotos WHERE photo IS NOT NULL AND status = 'WAITING_PHOTO'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside a transaction; the finally block closes the cursor and releases the pooled
    // query even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final List<CandidatePhotoEntity> _result = new ArrayList<CandidatePhotoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CandidatePhotoEntity _item;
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Uri _tmpPhoto;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPhoto);
        }
        _tmpPhoto = __uriConverter.stringToUri(_tmp);
        _item = new CandidatePhotoEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpStatus,_tmpPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One-shot form of getAllPhotoObservable with the same row mapping; an empty table gives an
   * empty list.
   */
  @Override
  public List<CandidatePhotoEntity> getAllPhoto() {
    final String _sql = "SELECT * FROM CandidatePhotos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final List<CandidatePhotoEntity> _result = new ArrayList<CandidatePhotoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CandidatePhotoEntity _item;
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Uri _tmpPhoto;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPhoto);
        }
        _tmpPhoto = __uriConverter.stringToUri(_tmp);
        _item = new CandidatePhotoEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpStatus,_tmpPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds remoteId as the only parameter; when no row has that remoteId the method returns null.
   */
  @Override
  public CandidatePhotoEntity getPhotoById(final int remoteId) {
    final String _sql = "SELECT * FROM CandidatePhotos WHERE remoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final CandidatePhotoEntity _result;
      // moveToFirst takes the first row in the cursor's order; any further rows with the same
      // remoteId are ignored.
      if(_cursor.moveToFirst()) {
        final CandidatePhotoEntity _item;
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Uri _tmpPhoto;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPhoto);
        }
        _tmpPhoto = __uriConverter.stringToUri(_tmp);
        _item = new CandidatePhotoEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpStatus,_tmpPhoto);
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

  /**
   * Binds the status, or NULL when it is null, and writes it to every row inside one transaction.
   */
  @Override
  public void updatePhotoStatus(final String status) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, so it must be released on every path; the finally
    // block does this after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhotoStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePhotoStatus.release(_stmt);
    }
  }

  /**
   * Same as the one-argument form but binds remoteId as the second parameter; a remoteId that no
   * row has changes nothing.
   */
  @Override
  public void updatePhotoStatus(final String status, final int remoteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhotoStatus_1.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, remoteId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePhotoStatus_1.release(_stmt);
    }
  }

  /**
   * Empty because the only converter used, UriConverter, is constructed in a field of this class
   * rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

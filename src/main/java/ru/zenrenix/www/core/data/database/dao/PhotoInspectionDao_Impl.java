/*
 * Stores and loads PhotoInspectionEntity objects in the PhotoInspection table through Room. Writes
 * go through three statement adapters built once in the constructor (an insert, a delete keyed by
 * id and an update keyed by id), and each write method runs its adapter inside its own transaction
 * so a batch commits or rolls back as one unit. Every read binds its arguments into a pooled query
 * and turns each cursor row into a new entity by the same column-by-column recipe. The type and
 * status columns pass through int converters, the photo column through a string converter, and
 * isNeed through 0 and 1. Two reads return RxJava Observables that re-run their query whenever
 * Room reports a change to the PhotoInspection table.
 */
package ru.zenrenix.www.core.data.database.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus;
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionType;
import ru.zenrenix.www.core.data.database.converter.PhotoInspectionStatusConverter;
import ru.zenrenix.www.core.data.database.converter.PhotoInspectionTypeConverter;
import ru.zenrenix.www.core.data.database.converter.UriConverter;
import ru.zenrenix.www.core.data.database.entity.PhotoInspectionEntity;

/**
 * Silences unchecked and deprecation warnings for the whole class, so warnings raised by code
 * added here will stay hidden as well.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoInspectionDao_Impl implements PhotoInspectionDao {
  // The database that every adapter and query here runs against; the adapters receive it in the
  // constructor and create their statements from it.
  private final RoomDatabase __db;

  // Holds the INSERT statement and binds one entity per execution; insert() hands it a whole list,
  // which it runs element by element.
  private final EntityInsertionAdapter<PhotoInspectionEntity> __insertionAdapterOfPhotoInspectionEntity;

  // Binds only the id, so any entity carrying a given id deletes that row whatever its other
  // fields hold.
  private final EntityDeletionOrUpdateAdapter<PhotoInspectionEntity> __deletionAdapterOfPhotoInspectionEntity;

  // Rewrites all nine columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<PhotoInspectionEntity> __updateAdapterOfPhotoInspectionEntity;

  // The three converter instances are created here and shared by both write adapters and all five
  // reads, so a change to a converter's mapping changes how existing rows are read back.
  private final PhotoInspectionTypeConverter __photoInspectionTypeConverter = new PhotoInspectionTypeConverter();

  private final UriConverter __uriConverter = new UriConverter();

  private final PhotoInspectionStatusConverter __photoInspectionStatusConverter = new PhotoInspectionStatusConverter();

  // Builds the adapters once per DAO; each adapter reuses its statement across calls instead of
  // preparing it every time.
  public PhotoInspectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoInspectionEntity = new EntityInsertionAdapter<PhotoInspectionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is inserted with a
        // NULL id and the database supplies the key, while any other id is written as given. OR
        // ABORT makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `PhotoInspection` (`id`,`type`,`photo`,`cameraAngle`,`cameraAngleRemoteId`,`userId`,`status`,`isNeed`,`sendProgress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoInspectionEntity value) {
        // Bind positions 1 to 9 must follow the column order in the query above; swapping two
        // binds could store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, __photoInspectionTypeConverter.photoInspectionTypeToInt(value.getType()));
        final String _tmp = __uriConverter.uriToString(value.getPhoto());
        // A photo that the converter turns into null goes to bindNull, so the column holds SQL
        // NULL rather than a string.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // cameraAngle may be null on the entity and is then stored as SQL NULL.
        if (value.getCameraAngle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCameraAngle());
        }
        stmt.bindLong(5, value.getCameraAngleRemoteId());
        stmt.bindLong(6, value.getUserId());
        stmt.bindLong(7, __photoInspectionStatusConverter.photoInspectionStatusToInt(value.getStatus()));
        final int _tmp_1;
        // The boolean is stored as 1 for true and 0 for false; reads treat any nonzero value as
        // true.
        _tmp_1 = value.isNeed() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getSendProgress());
      }
    };
    this.__deletionAdapterOfPhotoInspectionEntity = new EntityDeletionOrUpdateAdapter<PhotoInspectionEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes; an entity whose id has no row deletes nothing and
        // raises no error.
        return "DELETE FROM `PhotoInspection` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoInspectionEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPhotoInspectionEntity = new EntityDeletionOrUpdateAdapter<PhotoInspectionEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both in SET and in WHERE, so the key is written back unchanged. For an
        // entity with id 42, positions 1 and 10 both get 42 and row 42 is rewritten in place; if
        // no row has id 42 the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `PhotoInspection` SET `id` = ?,`type` = ?,`photo` = ?,`cameraAngle` = ?,`cameraAngleRemoteId` = ?,`userId` = ?,`status` = ?,`isNeed` = ?,`sendProgress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoInspectionEntity value) {
        // Positions 1 to 9 mirror the insert binding, so a column added to one adapter has to be
        // added to the other in the same place.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, __photoInspectionTypeConverter.photoInspectionTypeToInt(value.getType()));
        final String _tmp = __uriConverter.uriToString(value.getPhoto());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getCameraAngle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCameraAngle());
        }
        stmt.bindLong(5, value.getCameraAngleRemoteId());
        stmt.bindLong(6, value.getUserId());
        stmt.bindLong(7, __photoInspectionStatusConverter.photoInspectionStatusToInt(value.getStatus()));
        final int _tmp_1;
        _tmp_1 = value.isNeed() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getSendProgress());
        // The tenth placeholder is the WHERE id, filled from the same getter as position 1.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<PhotoInspectionEntity> photoInspections) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // instead of going on.
    __db.assertNotSuspendingTransaction();
    // The whole list is one transaction: if any element fails, for example on an OR ABORT
    // conflict, the exception skips setTransactionSuccessful and endTransaction rolls back the
    // rows already written. With three entities where the second conflicts, none of the three
    // remain.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhotoInspectionEntity.insert(photoInspections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<PhotoInspectionEntity> photoInspections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per element inside the transaction; the count of deleted rows the
      // adapter reports is not returned to the caller.
      __deletionAdapterOfPhotoInspectionEntity.handleMultiple(photoInspections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<PhotoInspectionEntity> photoInspections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element; a failure on any element rolls back the updates already
      // applied to earlier elements.
      __updateAdapterOfPhotoInspectionEntity.handleMultiple(photoInspections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PhotoInspectionEntity photoInspection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single update is wrapped in a transaction, so a failing statement leaves the table
      // as it was.
      __updateAdapterOfPhotoInspectionEntity.handle(photoInspection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PhotoInspectionEntity getPhotoInspection(final long id) {
    // The statement comes from Room's shared query pool with one argument slot and has to be
    // released in the finally block below.
    final String _sql = "Select * from PhotoInspection where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, so the reads below do not depend on the column order
      // of Select *; a missing column throws here instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfCameraAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngle");
      final int _cursorIndexOfCameraAngleRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngleRemoteId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsNeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed");
      final int _cursorIndexOfSendProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "sendProgress");
      final PhotoInspectionEntity _result;
      // Only the first row is used; when no row has this id the method returns null, which callers
      // must handle.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final DBPhotoInspectionType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __photoInspectionTypeConverter.intToPhotoInspectionType(_tmp);
        final Uri _tmpPhoto;
        final String _tmp_1;
        // A NULL photo column is passed to the Uri converter as a null string.
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhoto);
        }
        _tmpPhoto = __uriConverter.stringToUri(_tmp_1);
        final String _tmpCameraAngle;
        if (_cursor.isNull(_cursorIndexOfCameraAngle)) {
          _tmpCameraAngle = null;
        } else {
          _tmpCameraAngle = _cursor.getString(_cursorIndexOfCameraAngle);
        }
        final int _tmpCameraAngleRemoteId;
        _tmpCameraAngleRemoteId = _cursor.getInt(_cursorIndexOfCameraAngleRemoteId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final DBPhotoInspectionStatus _tmpStatus;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __photoInspectionStatusConverter.intToPhotoInspectionStatus(_tmp_2);
        final boolean _tmpIsNeed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeed);
        // Any nonzero stored value reads as true, matching the 1/0 encoding used by the adapters.
        _tmpIsNeed = _tmp_3 != 0;
        final int _tmpSendProgress;
        _tmpSendProgress = _cursor.getInt(_cursorIndexOfSendProgress);
        _result = new PhotoInspectionEntity(_tmpId,_tmpType,_tmpPhoto,_tmpCameraAngle,_tmpCameraAngleRemoteId,_tmpUserId,_tmpStatus,_tmpIsNeed,_tmpSendProgress);
      } else {
        // An unknown id is not an error; it yields null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then returning the statement to the pool both happen in finally, so
      // they also run when a converter or column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhotoInspectionEntity> getPhotoInspections(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id: for ids 5, 7 and 9 the SQL becomes "... where id in
    // (?,?,?)" with three arguments. An empty list yields no placeholders.
    _stringBuilder.append("Select * from PhotoInspection where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind to slots 1, 2, 3 in list order. A null element is bound as NULL, and id IN (NULL)
    // matches no row, so it adds nothing; a repeated id still returns its row only once.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfCameraAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngle");
      final int _cursorIndexOfCameraAngleRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngleRemoteId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsNeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed");
      final int _cursorIndexOfSendProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "sendProgress");
      // The list is presized to the row count. With no ORDER BY clause, its order is whatever
      // SQLite returns and is not tied to the order of the ids passed in.
      final List<PhotoInspectionEntity> _result = new ArrayList<PhotoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoInspectionEntity _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final DBPhotoInspectionType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __photoInspectionTypeConverter.intToPhotoInspectionType(_tmp);
        final Uri _tmpPhoto;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhoto);
        }
        _tmpPhoto = __uriConverter.stringToUri(_tmp_1);
        final String _tmpCameraAngle;
        if (_cursor.isNull(_cursorIndexOfCameraAngle)) {
          _tmpCameraAngle = null;
        } else {
          _tmpCameraAngle = _cursor.getString(_cursorIndexOfCameraAngle);
        }
        final int _tmpCameraAngleRemoteId;
        _tmpCameraAngleRemoteId = _cursor.getInt(_cursorIndexOfCameraAngleRemoteId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final DBPhotoInspectionStatus _tmpStatus;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __photoInspectionStatusConverter.intToPhotoInspectionStatus(_tmp_2);
        final boolean _tmpIsNeed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeed);
        _tmpIsNeed = _tmp_3 != 0;
        final int _tmpSendProgress;
        _tmpSendProgress = _cursor.getInt(_cursorIndexOfSendProgress);
        _item_1 = new PhotoInspectionEntity(_tmpId,_tmpType,_tmpPhoto,_tmpCameraAngle,_tmpCameraAngleRemoteId,_tmpUserId,_tmpStatus,_tmpIsNeed,_tmpSendProgress);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhotoInspectionEntity> getPhotoInspections(final long userId) {
    // Returns every row for the user; a user with no rows gets an empty list, never null.
    final String _sql = "Select * from PhotoInspection where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfCameraAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngle");
      final int _cursorIndexOfCameraAngleRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngleRemoteId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsNeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed");
      final int _cursorIndexOfSendProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "sendProgress");
      final List<PhotoInspectionEntity> _result = new ArrayList<PhotoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoInspectionEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final DBPhotoInspectionType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __photoInspectionTypeConverter.intToPhotoInspectionType(_tmp);
        final Uri _tmpPhoto;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhoto);
        }
        _tmpPhoto = __uriConverter.stringToUri(_tmp_1);
        final String _tmpCameraAngle;
        if (_cursor.isNull(_cursorIndexOfCameraAngle)) {
          _tmpCameraAngle = null;
        } else {
          _tmpCameraAngle = _cursor.getString(_cursorIndexOfCameraAngle);
        }
        final int _tmpCameraAngleRemoteId;
        _tmpCameraAngleRemoteId = _cursor.getInt(_cursorIndexOfCameraAngleRemoteId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final DBPhotoInspectionStatus _tmpStatus;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __photoInspectionStatusConverter.intToPhotoInspectionStatus(_tmp_2);
        final boolean _tmpIsNeed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeed);
        _tmpIsNeed = _tmp_3 != 0;
        final int _tmpSendProgress;
        _tmpSendProgress = _cursor.getInt(_cursorIndexOfSendProgress);
        _item = new PhotoInspectionEntity(_tmpId,_tmpType,_tmpPhoto,_tmpCameraAngle,_tmpCameraAngleRemoteId,_tmpUserId,_tmpStatus,_tmpIsNeed,_tmpSendProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<PhotoInspectionEntity>> observePhotoInspections(final long userId) {
    // The argument is bound here, once, outside the callable, so every re-run of the query uses
    // the same userId.
    final String _sql = "Select * from PhotoInspection where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // RxRoom emits the query result on subscription and again each time the PhotoInspection table
    // is invalidated by a write; false means the query is not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"PhotoInspection"}, new Callable<List<PhotoInspectionEntity>>() {
      @Override
      public List<PhotoInspectionEntity> call() throws Exception {
        // Each emission opens a fresh cursor and builds a new list, so subscribers never share a
        // list between emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfCameraAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngle");
          final int _cursorIndexOfCameraAngleRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngleRemoteId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsNeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed");
          final int _cursorIndexOfSendProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "sendProgress");
          final List<PhotoInspectionEntity> _result = new ArrayList<PhotoInspectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhotoInspectionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final DBPhotoInspectionType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __photoInspectionTypeConverter.intToPhotoInspectionType(_tmp);
            final Uri _tmpPhoto;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPhoto);
            }
            _tmpPhoto = __uriConverter.stringToUri(_tmp_1);
            final String _tmpCameraAngle;
            if (_cursor.isNull(_cursorIndexOfCameraAngle)) {
              _tmpCameraAngle = null;
            } else {
              _tmpCameraAngle = _cursor.getString(_cursorIndexOfCameraAngle);
            }
            final int _tmpCameraAngleRemoteId;
            _tmpCameraAngleRemoteId = _cursor.getInt(_cursorIndexOfCameraAngleRemoteId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final DBPhotoInspectionStatus _tmpStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __photoInspectionStatusConverter.intToPhotoInspectionStatus(_tmp_2);
            final boolean _tmpIsNeed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeed);
            _tmpIsNeed = _tmp_3 != 0;
            final int _tmpSendProgress;
            _tmpSendProgress = _cursor.getInt(_cursorIndexOfSendProgress);
            _item = new PhotoInspectionEntity(_tmpId,_tmpType,_tmpPhoto,_tmpCameraAngle,_tmpCameraAngleRemoteId,_tmpUserId,_tmpStatus,_tmpIsNeed,_tmpSendProgress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized, because releasing it at the
      // end of call() would return it to the pool while later emissions still need its bound
      // argument.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<PhotoInspectionEntity>> observePhotoInspections(
      final List<? extends DBPhotoInspectionStatus> statusList, final long userId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For two statuses and user 7 the SQL becomes "... where status in (?,?) and userId = ?" with
    // three arguments: the status ints at 1 and 2 and the user id at 3.
    _stringBuilder.append("Select * from PhotoInspection where status in (");
    final int _inputSize = statusList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and userId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DBPhotoInspectionStatus _item : statusList) {
      // Each status goes through the same converter as the write adapters, so the ints compared
      // here match the ints stored in the column.
      _statement.bindLong(_argIndex, __photoInspectionStatusConverter.photoInspectionStatusToInt(_item));
      _argIndex ++;
    }
    // After the loop the index already equals 1 + inputSize; setting it explicitly pins the userId
    // to the last slot whatever the loop did.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, userId);
    // Re-runs on every change to the PhotoInspection table, emitting the rows whose status is in
    // the list and whose userId matches.
    return RxRoom.createObservable(__db, false, new String[]{"PhotoInspection"}, new Callable<List<PhotoInspectionEntity>>() {
      @Override
      public List<PhotoInspectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfCameraAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngle");
          final int _cursorIndexOfCameraAngleRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraAngleRemoteId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsNeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed");
          final int _cursorIndexOfSendProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "sendProgress");
          final List<PhotoInspectionEntity> _result = new ArrayList<PhotoInspectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhotoInspectionEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final DBPhotoInspectionType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __photoInspectionTypeConverter.intToPhotoInspectionType(_tmp);
            final Uri _tmpPhoto;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPhoto);
            }
            _tmpPhoto = __uriConverter.stringToUri(_tmp_1);
            final String _tmpCameraAngle;
            if (_cursor.isNull(_cursorIndexOfCameraAngle)) {
              _tmpCameraAngle = null;
            } else {
              _tmpCameraAngle = _cursor.getString(_cursorIndexOfCameraAngle);
            }
            final int _tmpCameraAngleRemoteId;
            _tmpCameraAngleRemoteId = _cursor.getInt(_cursorIndexOfCameraAngleRemoteId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final DBPhotoInspectionStatus _tmpStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __photoInspectionStatusConverter.intToPhotoInspectionStatus(_tmp_2);
            final boolean _tmpIsNeed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNeed);
            _tmpIsNeed = _tmp_3 != 0;
            final int _tmpSendProgress;
            _tmpSendProgress = _cursor.getInt(_cursorIndexOfSendProgress);
            _item_1 = new PhotoInspectionEntity(_tmpId,_tmpType,_tmpPhoto,_tmpCameraAngle,_tmpCameraAngleRemoteId,_tmpUserId,_tmpStatus,_tmpIsNeed,_tmpSendProgress);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // As in the other observer, the cursor is closed per emission while the statement stays
          // alive.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released at finalization for the same reason as in the userId-only observer.
        _statement.release();
      }
    });
  }

  // Returns an empty list, consistent with the three converters being constructed in fields here
  // rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

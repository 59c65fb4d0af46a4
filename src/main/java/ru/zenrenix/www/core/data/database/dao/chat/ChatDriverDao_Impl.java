/*
 * Stores and reads chat messages between a user and single drivers in two SQLite tables through
 * Room: one table for incoming messages and one for outgoing ones. The constructor builds one
 * insert, one update and one delete adapter per table. The write methods wrap those adapters in
 * deferred Rx Completable or Single results, and each run does its whole batch in one transaction.
 * The read methods bind their ids into pooled statements and return Observables that query again
 * and emit the full list whenever a watched table changes. One shared DateTimeConverter turns
 * dates into Long column values when writing and back when reading.
 */
package ru.zenrenix.www.core.data.database.dao.chat;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.converter.DateTimeConverter;
import ru.zenrenix.www.core.data.database.entity.DriverEntity;
import ru.zenrenix.www.core.data.database.entity.chat.DriverIncomingMessageEntity;
import ru.zenrenix.www.core.data.database.entity.chat.DriverOutComingMessageEntity;

/**
 * Each instance is tied to the RoomDatabase passed to the constructor. Every adapter and query
 * below runs against that database, so an instance should not be shared across databases.
 */
public final class ChatDriverDao_Impl implements ChatDriverDao {
  /**
   * Every statement, transaction and change subscription goes through this database. The write
   * methods also use it to begin and end the transactions that make a batch all-or-nothing.
   */
  private final RoomDatabase __db;

  /**
   * Used by updateIncomingMessages. It binds every column of the incoming table and finds the row
   * to change by id.
   */
  private final EntityDeletionOrUpdateAdapter<DriverIncomingMessageEntity> __updateAdapterOfDriverIncomingMessageEntity;

  /**
   * Used by insertOutComingMessage. It is the only adapter here whose call returns the new row id
   * to the caller.
   */
  private final EntityInsertionAdapter<DriverOutComingMessageEntity> __insertionAdapterOfDriverOutComingMessageEntity;

  /**
   * Used by deleteIncomingMessages. Only the entity's id reaches the statement, so the other
   * fields of the passed objects have no effect on which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<DriverIncomingMessageEntity> __deletionAdapterOfDriverIncomingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<DriverOutComingMessageEntity> __deletionAdapterOfDriverOutComingMessageEntity;

  private final EntityInsertionAdapter<DriverIncomingMessageEntity> __insertionAdapterOfDriverIncomingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<DriverOutComingMessageEntity> __updateAdapterOfDriverOutComingMessageEntity;

  /**
   * One converter serves all six adapters and all five readers. Dates are stored as Long values,
   * and a null date stays null in both directions.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * Only builds the adapters and their SQL text. No statement runs until a caller subscribes to a
   * result from one of the methods below.
   */
  public ChatDriverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfDriverIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<DriverIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 8 both come from getId, so the id column is rewritten with its own
        // value and never changes. The row is matched by id alone. A message whose id has no row
        // updates nothing and raises no error.
        return "UPDATE OR ABORT `DriverIncomingMessages` SET `id` = ?,`date` = ?,`text` = ?,`isRead` = ?,`remoteId` = ?,`driverId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverIncomingMessageEntity value) {
        // Bind positions must follow the placeholder order in createQuery. If a column is moved in
        // the SQL without moving it here, values land in the wrong columns.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // A null from the converter is bound as SQL NULL instead of being unboxed. Unboxing a null
        // Long would throw.
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The readers turn any non-zero value back into true.
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getRemoteId());
        stmt.bindLong(6, value.getDriverId());
        stmt.bindLong(7, value.getUserId());
        // This is the WHERE id value and must match the id bound at position 1.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__insertionAdapterOfDriverOutComingMessageEntity = new EntityInsertionAdapter<DriverOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key, while a non-zero id
        // is inserted as given. With OR ABORT, a clash with an existing id fails the statement,
        // and the caller's transaction is then rolled back.
        return "INSERT OR ABORT INTO `DriverOutComingMessages` (`id`,`date`,`text`,`isDelivered`,`isRead`,`remoteId`,`driverId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverOutComingMessageEntity value) {
        // For example, a new message built with id 0 is bound here as 0, and nullif in the SQL
        // turns it into NULL.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final int _tmp_1;
        _tmp_1 = value.isDelivered() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getRemoteId());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getUserId());
      }
    };
    this.__deletionAdapterOfDriverIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<DriverIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only. If no row has that id, nothing is removed and no error is raised.
        return "DELETE FROM `DriverIncomingMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverIncomingMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfDriverOutComingMessageEntity = new EntityDeletionOrUpdateAdapter<DriverOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DriverOutComingMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverOutComingMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfDriverIncomingMessageEntity = new EntityInsertionAdapter<DriverIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Same layout as the outgoing insert but without an isDelivered column, so there are seven
        // placeholders instead of eight.
        return "INSERT OR ABORT INTO `DriverIncomingMessages` (`id`,`date`,`text`,`isRead`,`remoteId`,`driverId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverIncomingMessageEntity value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getRemoteId());
        stmt.bindLong(6, value.getDriverId());
        stmt.bindLong(7, value.getUserId());
      }
    };
    this.__updateAdapterOfDriverOutComingMessageEntity = new EntityDeletionOrUpdateAdapter<DriverOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight SET columns plus the WHERE id. Both the first and the ninth
        // take getId.
        return "UPDATE OR ABORT `DriverOutComingMessages` SET `id` = ?,`date` = ?,`text` = ?,`isDelivered` = ?,`isRead` = ?,`remoteId` = ?,`driverId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverOutComingMessageEntity value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final int _tmp_1;
        _tmp_1 = value.isDelivered() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getRemoteId());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getUserId());
        // This WHERE value must be the same id bound at position 1, or the wrong row could be
        // rewritten.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * Watches incoming messages from one driver to one user. The list holds every row that matches
   * both ids, in whatever order SQLite returns them, and is emitted again each time the incoming
   * table changes. No matching row gives an empty list, not null.
   */
  @Override
  public Observable<List<DriverIncomingMessageEntity>> getIncomingMessages(final long userId, final long driverId) {
    final String _sql = "SELECT * FROM DriverIncomingMessages WHERE userId = ? AND driverId = ?";
    // Takes a statement with two argument slots from Room's pool. Arguments are bound once here,
    // and the same bound statement is reused on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, driverId);
    // The table array is what the Observable watches. A write to any other table does not trigger
    // a new query here, even if that write changes related data.
    return RxRoom.createObservable(__db, false, new String[]{"DriverIncomingMessages"}, new Callable<List<DriverIncomingMessageEntity>>() {
      @Override
      public List<DriverIncomingMessageEntity> call() throws Exception {
        // The whole callable runs again on every emission, so each emitted list is a fresh
        // snapshot, not a patch of the previous one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws before
          // any row is read, so a schema without isRead, for example, fails the emission.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // The list is sized to the row count up front, so even large results need no regrowth
          // while rows are added.
          final List<DriverIncomingMessageEntity> _result = new ArrayList<DriverIncomingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DriverIncomingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpDate;
            final Long _tmp;
            // A NULL date reaches the converter as a null Long instead of as 0, so a missing date
            // stays distinguishable from the epoch.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            // Any non-zero stored value counts as read. For example, a stored 1 or 2 both give
            // true, and only 0 gives false.
            _tmpRead = _tmp_1 != 0;
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            // Constructor arguments follow the entity's field order: id, date, text, isRead,
            // remoteId, driverId, userId.
            _item = new DriverIncomingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpRead,_tmpRemoteId,_tmpDriverId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failure while mapping a row still frees it.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room's pool only when this callable is garbage
      // collected, so it is held for as long as the Observable lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The outgoing counterpart of getIncomingMessages. It also maps the isDelivered column and
   * watches only the outgoing table.
   */
  @Override
  public Observable<List<DriverOutComingMessageEntity>> getOutComingMessages(final long userId, final long driverId) {
    final String _sql = "SELECT * FROM DriverOutComingMessages WHERE userId = ? AND driverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, driverId);
    // Only outgoing-table changes re-run this query. A new incoming message does not cause an
    // emission here.
    return RxRoom.createObservable(__db, false, new String[]{"DriverOutComingMessages"}, new Callable<List<DriverOutComingMessageEntity>>() {
      @Override
      public List<DriverOutComingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelivered");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<DriverOutComingMessageEntity> _result = new ArrayList<DriverOutComingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DriverOutComingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpDelivered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDelivered);
            // isDelivered uses the same non-zero rule as isRead: 0 means false and anything else
            // means true.
            _tmpDelivered = _tmp_1 != 0;
            final boolean _tmpRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_2 != 0;
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            // Argument order: id, date, text, isDelivered, isRead, remoteId, driverId, userId.
            _item = new DriverOutComingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpDelivered,_tmpRead,_tmpRemoteId,_tmpDriverId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Nothing runs until subscription, and each subscription applies the updates again. An empty
   * list still opens and commits a transaction but changes no rows.
   */
  @Override
  public Completable updateIncomingMessages(final List<DriverIncomingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All updates share one transaction. If one row aborts, the earlier updates in the same
        // call are rolled back too.
        __db.beginTransaction();
        try {
          __updateAdapterOfDriverIncomingMessageEntity.handleMultiple(messages);
          // Marks the transaction to commit. An exception thrown by handleMultiple skips this
          // line, so endTransaction rolls the batch back instead.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Ends the transaction on both success and failure, so the database is never left with
          // an open transaction.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the id the database gave the new row. Each subscription inserts the message again and
   * gets a new id when the entity's id is 0.
   */
  @Override
  public Single<Long> insertOutComingMessage(final DriverOutComingMessageEntity message) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId reports the inserted row's id. With an id of 0 the database assigns
          // it, so the caller learns the key only through this value.
          long _result = __insertionAdapterOfDriverOutComingMessageEntity.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Removes each listed message by id in one transaction. Rows that no longer exist are skipped
   * without error, and the watching Observables on the incoming table emit again after the commit.
   */
  @Override
  public Completable deleteIncomingMessages(final List<DriverIncomingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDriverIncomingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Same as deleteIncomingMessages but for the outgoing table. Only the ids of the passed entities
   * matter.
   */
  @Override
  public Completable deleteOutComingMessages(final List<DriverOutComingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDriverOutComingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Like getIncomingMessages, but without a driver filter: it emits every incoming message for the
   * user across all drivers. Only one argument slot is acquired.
   */
  @Override
  public Observable<List<DriverIncomingMessageEntity>> getAllIncomingMessages(final long userId) {
    final String _sql = "SELECT * FROM DriverIncomingMessages WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"DriverIncomingMessages"}, new Callable<List<DriverIncomingMessageEntity>>() {
      @Override
      public List<DriverIncomingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<DriverIncomingMessageEntity> _result = new ArrayList<DriverIncomingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DriverIncomingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_1 != 0;
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new DriverIncomingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpRead,_tmpRemoteId,_tmpDriverId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every outgoing message for the user across all drivers and re-runs on any change to the
   * outgoing table.
   */
  @Override
  public Observable<List<DriverOutComingMessageEntity>> getAllOutComingMessages(final long userId) {
    final String _sql = "SELECT * FROM DriverOutComingMessages WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"DriverOutComingMessages"}, new Callable<List<DriverOutComingMessageEntity>>() {
      @Override
      public List<DriverOutComingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelivered");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<DriverOutComingMessageEntity> _result = new ArrayList<DriverOutComingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DriverOutComingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpDelivered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDelivered);
            _tmpDelivered = _tmp_1 != 0;
            final boolean _tmpRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_2 != 0;
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new DriverOutComingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpDelivered,_tmpRead,_tmpRemoteId,_tmpDriverId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Re-runs when a driver or a message of either driver table changes.
   */
  @Override
  public Observable<List<DriverEntity>> getChatDrivers(final long userId) {
    // UNION removes duplicates, so a driver who has both sent and received messages for this user
    // appears once. Drivers with no messages for this user are left out, and so are message driver
    // ids that have no Drivers row. There is no ORDER BY, so the order of the drivers is not
    // fixed.
    final String _sql = "SELECT * FROM Drivers WHERE id IN (SELECT driverId FROM DriverIncomingMessages WHERE userId = ? UNION SELECT driverId FROM DriverOutComingMessages WHERE userId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // The user id is bound twice because each side of the UNION has its own placeholder.
    _statement.bindLong(_argIndex, userId);
    // All three tables are watched, matching the three tables the SQL reads.
    return RxRoom.createObservable(__db, false, new String[]{"Drivers","DriverIncomingMessages","DriverOutComingMessages"}, new Callable<List<DriverEntity>>() {
      @Override
      public List<DriverEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<DriverEntity> _result = new ArrayList<DriverEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DriverEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Only id and name are read from Drivers. A NULL name stays null.
            _item = new DriverEntity(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts one incoming message inside a transaction. Unlike insertOutComingMessage, the new row
   * id is not returned, and completion is the only signal.
   */
  @Override
  public Completable insertIncomingMessage(final DriverIncomingMessageEntity message) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // insert discards the generated id. An id clash aborts the statement, and the
          // Completable then fails.
          __insertionAdapterOfDriverIncomingMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Rewrites every column of each listed outgoing message, matched by id, in one all-or-nothing
   * transaction. For example, to mark a message delivered, the caller passes the whole entity with
   * isDelivered set. Fields left stale in that entity overwrite the stored values.
   */
  @Override
  public Completable updateOutComingMessages(final List<DriverOutComingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDriverOutComingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns an empty list because no converter has to be supplied from outside. The
   * DateTimeConverter is created directly in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

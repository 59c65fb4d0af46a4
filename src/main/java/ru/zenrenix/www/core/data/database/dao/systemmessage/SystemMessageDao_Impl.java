/*
 * Implements the system-message data access on a Room database, keeping incoming messages in the
 * SystemIncomingMessages table. Insert, batch update and per-user delete are wrapped in RxJava
 * Completables that do nothing until subscribed, then run their statement inside one database
 * transaction. The two reads return Observables that run their query again each time Room reports
 * a change to that table. One DateTimeConverter instance turns receiveDate into a nullable Long
 * when rows are written and back into a LocalDateTime when they are read, so both directions go
 * through the same conversion.
 */
package ru.zenrenix.www.core.data.database.dao.systemmessage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.converter.DateTimeConverter;
import ru.zenrenix.www.core.data.database.entity.systemmessage.SystemIncomingMessageEntity;

public final class SystemMessageDao_Impl implements SystemMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SystemIncomingMessageEntity> __insertionAdapterOfSystemIncomingMessageEntity;

  /**
   * Shared by the insert adapter, the update adapter and the row mapping in getIncomingMessages; a
   * null Long from the converter is stored as SQL NULL.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<SystemIncomingMessageEntity> __updateAdapterOfSystemIncomingMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIncomingMessages;

  public SystemMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE replaces a row that collides on a unique or primary key instead of
    // failing. nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity with id 0 is never
    // written with a literal 0, while id 42 replaces row 42.
    this.__insertionAdapterOfSystemIncomingMessageEntity = new EntityInsertionAdapter<SystemIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIncomingMessages` (`id`,`receiveDate`,`text`,`isRead`,`remoteId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemIncomingMessageEntity value) {
        // Parameter indexes 1 to 6 must follow the column order in createQuery; changing one side
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getReceiveDate());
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
        // Booleans are stored as 1 or 0; the read path treats any non-zero value as true.
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getRemoteId());
        stmt.bindLong(6, value.getUserId());
      }
    };
    // The row is matched on id through parameter 7, and every column is rewritten, id included. OR
    // REPLACE makes a unique-key conflict delete the clashing row instead of aborting the update.
    this.__updateAdapterOfSystemIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<SystemIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `SystemIncomingMessages` SET `id` = ?,`receiveDate` = ?,`text` = ?,`isRead` = ?,`remoteId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemIncomingMessageEntity value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getReceiveDate());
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
        stmt.bindLong(6, value.getUserId());
        // The current id is bound a second time for the WHERE clause, so an entity whose id
        // matches no row changes nothing and raises no error.
        stmt.bindLong(7, value.getId());
      }
    };
    // The delete is compiled once and reused; each acquire must be matched by a release so the
    // next call can take the statement again.
    this.__preparedStmtOfDeleteIncomingMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From SystemIncomingMessages Where userId = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertIncomingMessage(final SystemIncomingMessageEntity message) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSystemIncomingMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateIncomingMessages(final List<SystemIncomingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSystemIncomingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteIncomingMessages(final long userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is bound before the transaction starts and released in the finally block
        // after it ends, so it is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncomingMessages.acquire();
        _stmt.bindLong(1, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteIncomingMessages.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<Long> getUnreadIncomingMessagesCount(final long userId) {
    final String _sql = "Select Count(*) From SystemIncomingMessages Where userId = ? and isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"SystemIncomingMessages"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) returns exactly one row, so in practice a number is read here, for example 0
          // for a user with no unread messages.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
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

  @Override
  public Observable<List<SystemIncomingMessageEntity>> getIncomingMessages(final long userId) {
    final String _sql = "Select * From SystemIncomingMessages Where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"SystemIncomingMessages"}, new Callable<List<SystemIncomingMessageEntity>>() {
      @Override
      public List<SystemIncomingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws at this
          // point instead of mapping data into the wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReceiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveDate");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<SystemIncomingMessageEntity> _result = new ArrayList<SystemIncomingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SystemIncomingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpReceiveDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReceiveDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceiveDate);
            }
            // A NULL receiveDate reaches the converter as null; DateTimeConverter decides what
            // that becomes.
            _tmpReceiveDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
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
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new SystemIncomingMessageEntity(_tmpId,_tmpReceiveDate,_tmpText,_tmpRead,_tmpRemoteId,_tmpUserId);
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
   * The empty list means this DAO needs no type converters from the database; it creates its own
   * DateTimeConverter instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements the operator chat DAO on a RoomDatabase: entities are turned into bound SQL
 * parameters, and result rows are turned back into entities. The constructor builds one statement
 * adapter per table and operation (insert, update and delete for both incoming and outgoing
 * messages). Every write method wraps its adapter call in a transaction inside an Rx Callable, so
 * nothing touches the database until the Completable or Single is subscribed. The two read methods
 * hand a query to RxRoom, which runs it again each time its table is written. The shared
 * DateTimeConverter maps LocalDateTime to and from the nullable Long that the date column holds.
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
import ru.zenrenix.www.core.data.database.entity.chat.OperatorIncomingMessageEntity;
import ru.zenrenix.www.core.data.database.entity.chat.OperatorsOutComingMessageEntity;

public final class ChatOperatorDao_Impl implements ChatOperatorDao {
  /**
   * The database that every adapter and query runs against; its transactions give each write its
   * all-or-nothing behaviour.
   */
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<OperatorIncomingMessageEntity> __updateAdapterOfOperatorIncomingMessageEntity;

  private final EntityInsertionAdapter<OperatorsOutComingMessageEntity> __insertionAdapterOfOperatorsOutComingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<OperatorIncomingMessageEntity> __deletionAdapterOfOperatorIncomingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<OperatorsOutComingMessageEntity> __deletionAdapterOfOperatorsOutComingMessageEntity;

  private final EntityInsertionAdapter<OperatorIncomingMessageEntity> __insertionAdapterOfOperatorIncomingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<OperatorsOutComingMessageEntity> __updateAdapterOfOperatorsOutComingMessageEntity;

  /**
   * Used by all four writing adapters and both read loops, so the date column always holds
   * whatever Long this converter produces; changing its mapping changes how stored dates read
   * back.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * All adapters are created once here and reused by every later call.
   */
  public ChatOperatorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfOperatorIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<OperatorIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so an update rewrites every column of the row whose id
        // equals the entity's id, and an entity whose id matches no row changes nothing. OR ABORT
        // makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `OperatorIncomingMessages` SET `id` = ?,`date` = ?,`text` = ?,`isRead` = ?,`remoteId` = ?,`operatorId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorIncomingMessageEntity value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // A null date, or one the converter maps to null, is stored as SQL NULL rather than as a
        // number.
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
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read side treats any
        // nonzero value as true.
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getRemoteId());
        stmt.bindLong(6, value.getOperatorId());
        stmt.bindLong(7, value.getUserId());
        // Parameter 8 fills the WHERE clause with the same id as parameter 1.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__insertionAdapterOfOperatorsOutComingMessageEntity = new EntityInsertionAdapter<OperatorsOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a message not yet saved is keyed by the table
        // instead of storing a literal 0. For example, id 0 inserts under a new id, while id 42 is
        // inserted as 42, and OR ABORT fails the call if 42 already exists.
        return "INSERT OR ABORT INTO `OperatorsOutComingMessages` (`id`,`date`,`text`,`isDelivered`,`isRead`,`remoteId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorsOutComingMessageEntity value) {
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
        // Outgoing messages carry two flags, delivered and read, stored as 1 or 0 in parameters 4
        // and 5.
        _tmp_1 = value.isDelivered() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getRemoteId());
        stmt.bindLong(7, value.getUserId());
      }
    };
    // Deletion matches on id alone, so only the id of each passed entity matters; an entity whose
    // id is absent deletes nothing.
    this.__deletionAdapterOfOperatorIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<OperatorIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OperatorIncomingMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorIncomingMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfOperatorsOutComingMessageEntity = new EntityDeletionOrUpdateAdapter<OperatorsOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OperatorsOutComingMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorsOutComingMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfOperatorIncomingMessageEntity = new EntityInsertionAdapter<OperatorIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif handling of a zero id as the outgoing inserter; incoming rows also store
        // operatorId, bound at parameter 6 before userId.
        return "INSERT OR ABORT INTO `OperatorIncomingMessages` (`id`,`date`,`text`,`isRead`,`remoteId`,`operatorId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorIncomingMessageEntity value) {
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
        stmt.bindLong(6, value.getOperatorId());
        stmt.bindLong(7, value.getUserId());
      }
    };
    this.__updateAdapterOfOperatorsOutComingMessageEntity = new EntityDeletionOrUpdateAdapter<OperatorsOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Same shape as the incoming update with isDelivered added; the id at parameter 8 selects
        // the row to rewrite.
        return "UPDATE OR ABORT `OperatorsOutComingMessages` SET `id` = ?,`date` = ?,`text` = ?,`isDelivered` = ?,`isRead` = ?,`remoteId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorsOutComingMessageEntity value) {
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
        stmt.bindLong(7, value.getUserId());
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public Observable<List<OperatorIncomingMessageEntity>> getIncomingMessages(final long userId) {
    final String _sql = "SELECT * FROM OperatorIncomingMessages WHERE userId = ?";
    // The statement is acquired and bound once, outside the Callable, because the Observable runs
    // the same bound query again on every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // RxRoom calls the Callable again and emits a fresh list whenever the OperatorIncomingMessages
    // table is written through this database. Subscribers are therefore re-notified by writes to
    // any user's rows, not only this user's. The false argument means the query is not wrapped in
    // a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"OperatorIncomingMessages"}, new Callable<List<OperatorIncomingMessageEntity>>() {
      @Override
      public List<OperatorIncomingMessageEntity> call() throws Exception {
        // The cursor is closed in finally on every run, including when a column lookup or row
        // conversion throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so a missing column throws instead of reading the wrong
          // field, and the column order of SELECT * does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // Sized from the row count; with no rows the loop never runs and an empty list is
          // emitted, not null.
          final List<OperatorIncomingMessageEntity> _result = new ArrayList<OperatorIncomingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OperatorIncomingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpDate;
            final Long _tmp;
            // A NULL date reaches the converter as null rather than being read as 0.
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
            final long _tmpOperatorId;
            _tmpOperatorId = _cursor.getLong(_cursorIndexOfOperatorId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            // Arguments follow the entity constructor's order: id, date, text, read flag,
            // remoteId, operatorId, userId.
            _item = new OperatorIncomingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpRead,_tmpRemoteId,_tmpOperatorId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement must outlive any single run of the query, so it is released only when
      // this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<OperatorsOutComingMessageEntity>> getOutComingMessages(final long userId) {
    final String _sql = "SELECT * FROM OperatorsOutComingMessages WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Same observation pattern as getIncomingMessages, but driven by writes to
    // OperatorsOutComingMessages.
    return RxRoom.createObservable(__db, false, new String[]{"OperatorsOutComingMessages"}, new Callable<List<OperatorsOutComingMessageEntity>>() {
      @Override
      public List<OperatorsOutComingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelivered");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<OperatorsOutComingMessageEntity> _result = new ArrayList<OperatorsOutComingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OperatorsOutComingMessageEntity _item;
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
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            // Constructor order here is id, date, text, delivered flag, read flag, remoteId,
            // userId.
            _item = new OperatorsOutComingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpDelivered,_tmpRead,_tmpRemoteId,_tmpUserId);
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

  @Override
  public Completable updateIncomingMessages(final List<OperatorIncomingMessageEntity> messages) {
    // fromCallable defers the work: nothing is written until the Completable is subscribed, and
    // each new subscription repeats the update.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // handleMultiple updates each entity in turn inside this one transaction. If any update
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back every update
        // made so far, and the exception reaches the subscriber as onError. An empty list changes
        // nothing and completes.
        __db.beginTransaction();
        try {
          __updateAdapterOfOperatorIncomingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> insertOutComingMessage(final OperatorsOutComingMessageEntity message) {
    // The value comes from insertAndReturnId inside the transaction. If OR ABORT rejects the row,
    // the transaction rolls back and the Single signals onError instead of a value.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfOperatorsOutComingMessageEntity.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteIncomingMessages(final List<OperatorIncomingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Deletes the whole list in one transaction, so either every matching row is removed or,
        // if one delete throws, none are.
        __db.beginTransaction();
        try {
          __deletionAdapterOfOperatorIncomingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteOutComingMessages(final List<OperatorsOutComingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfOperatorsOutComingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertIncomingMessage(final OperatorIncomingMessageEntity message) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Inserts through the OR ABORT adapter, so an id that is already stored aborts the insert
        // and the Completable errors.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOperatorIncomingMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateOutComingMessages(final List<OperatorsOutComingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All-or-nothing like updateIncomingMessages; only the id of each entity selects its row.
        __db.beginTransaction();
        try {
          __updateAdapterOfOperatorsOutComingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements ChatClientDao on Room. Each table gets insert, update and delete adapters, each
 * holding one SQL statement and a bind method that copies an entity's fields into its
 * placeholders. Read methods bind their arguments once into a pooled query and hand a Callable to
 * RxRoom, which re-runs it and maps each cursor row back into an entity whenever the watched table
 * changes. Write methods wrap an adapter call in a database transaction inside a Completable or
 * Single, so the work runs only on subscription and either commits whole or rolls back. Dates pass
 * through one shared DateTimeConverter as Unix-time longs, and booleans are stored as 1 or 0.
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
import ru.zenrenix.www.core.data.database.entity.chat.ClientIncomingMessageEntity;
import ru.zenrenix.www.core.data.database.entity.chat.ClientOutComingMessageEntity;

public final class ChatClientDao_Impl implements ChatClientDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<ClientIncomingMessageEntity> __updateAdapterOfClientIncomingMessageEntity;

  private final EntityInsertionAdapter<ClientOutComingMessageEntity> __insertionAdapterOfClientOutComingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<ClientIncomingMessageEntity> __deletionAdapterOfClientIncomingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<ClientOutComingMessageEntity> __deletionAdapterOfClientOutComingMessageEntity;

  private final EntityInsertionAdapter<ClientIncomingMessageEntity> __insertionAdapterOfClientIncomingMessageEntity;

  private final EntityDeletionOrUpdateAdapter<ClientOutComingMessageEntity> __updateAdapterOfClientOutComingMessageEntity;

  /**
   * One converter instance serves every bind and every read in this class, turning LocalDateTime
   * into a nullable Long and back.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * Builds all six adapters against the same database, so every write in this class goes through
   * __db and its transactions.
   */
  public ChatClientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfClientIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<ClientIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten from the entity, and the last placeholder
        // finds the row by id. An entity whose id has no row changes nothing, and a constraint
        // violation aborts the statement with an exception.
        return "UPDATE OR ABORT `ClientIncomingMessages` SET `id` = ?,`date` = ?,`text` = ?,`isRead` = ?,`orderId` = ?,`remoteId` = ?,`clientId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientIncomingMessageEntity value) {
        // Placeholders 1 to 8 follow the SET column order; binding out of that order would write
        // values into the wrong columns.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // When the converter gives null, the date is bound as SQL NULL instead of a number.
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
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reads below treat
        // any nonzero value as true.
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getOrderId());
        stmt.bindLong(6, value.getRemoteId());
        stmt.bindLong(7, value.getClientId());
        stmt.bindLong(8, value.getUserId());
        // The same id fills the WHERE placeholder, so the row is matched by the id it already has;
        // for example, an entity with id 7 rewrites row 7.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__insertionAdapterOfClientOutComingMessageEntity = new EntityInsertionAdapter<ClientOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the key when id is the
        // table's integer primary key. Any other id is inserted as given, and a clash with an
        // existing id aborts the insert.
        return "INSERT OR ABORT INTO `ClientOutComingMessages` (`id`,`date`,`text`,`isDelivered`,`isRead`,`orderId`,`remoteId`,`clientId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientOutComingMessageEntity value) {
        // The id is bound first to feed nullif; a new message built with id 0 gets a fresh row id,
        // which insertOutComingMessage then emits.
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
        // isDelivered and isRead become 1 or 0 at positions 4 and 5, following the column list of
        // the INSERT.
        _tmp_1 = value.isDelivered() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getOrderId());
        stmt.bindLong(7, value.getRemoteId());
        stmt.bindLong(8, value.getClientId());
        stmt.bindLong(9, value.getUserId());
      }
    };
    this.__deletionAdapterOfClientIncomingMessageEntity = new EntityDeletionOrUpdateAdapter<ClientIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to match, and the other fields of the passed entity are ignored, so
        // a stale copy still deletes its row.
        return "DELETE FROM `ClientIncomingMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientIncomingMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfClientOutComingMessageEntity = new EntityDeletionOrUpdateAdapter<ClientOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ClientOutComingMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientOutComingMessageEntity value) {
        // As with incoming deletion, only the id matters; an id with no row deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfClientIncomingMessageEntity = new EntityInsertionAdapter<ClientIncomingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as the outgoing insert, where id 0 lets SQLite choose the id. There are
        // eight placeholders here because this table has no isDelivered column.
        return "INSERT OR ABORT INTO `ClientIncomingMessages` (`id`,`date`,`text`,`isRead`,`orderId`,`remoteId`,`clientId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientIncomingMessageEntity value) {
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
        stmt.bindLong(5, value.getOrderId());
        stmt.bindLong(6, value.getRemoteId());
        stmt.bindLong(7, value.getClientId());
        stmt.bindLong(8, value.getUserId());
      }
    };
    this.__updateAdapterOfClientOutComingMessageEntity = new EntityDeletionOrUpdateAdapter<ClientOutComingMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the nine SET columns in order, then the id again for the WHERE clause.
        return "UPDATE OR ABORT `ClientOutComingMessages` SET `id` = ?,`date` = ?,`text` = ?,`isDelivered` = ?,`isRead` = ?,`orderId` = ?,`remoteId` = ?,`clientId` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientOutComingMessageEntity value) {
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
        stmt.bindLong(6, value.getOrderId());
        stmt.bindLong(7, value.getRemoteId());
        stmt.bindLong(8, value.getClientId());
        stmt.bindLong(9, value.getUserId());
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public Observable<List<ClientIncomingMessageEntity>> getIncomingMessages(final long userId, final long clientId, final long orderId) {
    // No ORDER BY is given, so rows arrive in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM ClientIncomingMessages WHERE userId = ? AND clientId = ? AND orderId = ?";
    // Takes a pooled statement sized for three arguments. It is bound once here, reused on every
    // re-run, and returned to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, orderId);
    // RxRoom re-runs the Callable and emits a fresh list whenever a write invalidates
    // ClientIncomingMessages. The false flag means the read is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"ClientIncomingMessages"}, new Callable<List<ClientIncomingMessageEntity>>() {
      @Override
      public List<ClientIncomingMessageEntity> call() throws Exception {
        // The query runs again on each emission, and the finally block closes the cursor even if
        // mapping throws; a throw ends the stream with an error.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop; a missing column
          // throws rather than reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // The list is pre-sized from the row count. An empty result yields an empty list, not
          // null.
          final List<ClientIncomingMessageEntity> _result = new ArrayList<ClientIncomingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientIncomingMessageEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDateTime _tmpDate;
            final Long _tmp;
            // NULL is checked first because getLong would return 0 for NULL; this way the
            // converter receives null rather than a time of 0.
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
            // Any nonzero stored value reads as true, matching the 1 or 0 the adapters write.
            _tmpRead = _tmp_1 != 0;
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final int _tmpRemoteId;
            // remoteId is read as an int while the other ids are read as longs, matching the type
            // passed to the entity's constructor.
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpClientId;
            _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            // Arguments follow the constructor's parameter order, not the cursor's column order.
            _item = new ClientIncomingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpRead,_tmpOrderId,_tmpRemoteId,_tmpClientId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is garbage-collected, because the
      // observable may re-run it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ClientOutComingMessageEntity>> getOutComingMessages(final long userId, final long clientId, final long orderId) {
    final String _sql = "SELECT * FROM ClientOutComingMessages WHERE userId = ? AND clientId = ? AND orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, orderId);
    // Same pattern as getIncomingMessages, but it watches ClientOutComingMessages and decodes two
    // boolean columns.
    return RxRoom.createObservable(__db, false, new String[]{"ClientOutComingMessages"}, new Callable<List<ClientOutComingMessageEntity>>() {
      @Override
      public List<ClientOutComingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelivered");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<ClientOutComingMessageEntity> _result = new ArrayList<ClientOutComingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientOutComingMessageEntity _item;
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
            // isDelivered and isRead are decoded independently; stored values 1 and 0 give a
            // message that is delivered but unread.
            _tmpDelivered = _tmp_1 != 0;
            final boolean _tmpRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_2 != 0;
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpClientId;
            _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new ClientOutComingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpDelivered,_tmpRead,_tmpOrderId,_tmpRemoteId,_tmpClientId,_tmpUserId);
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
  public Completable updateIncomingMessages(final List<ClientIncomingMessageEntity> messages) {
    // Nothing touches the database until the Completable is subscribed, and each subscription runs
    // the update again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole batch runs in one transaction. If any row's update throws, endTransaction runs
        // without the success mark and the whole list is rolled back; for three messages where the
        // second aborts, none of the three is saved.
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the UPDATE once per entity. Its count of changed rows is
          // dropped, so unmatched ids go unnoticed, and an empty list commits a transaction that
          // does nothing.
          __updateAdapterOfClientIncomingMessageEntity.handleMultiple(messages);
          // This must come after the last write and before endTransaction; without it, the finally
          // block rolls back every change.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> insertOutComingMessage(final ClientOutComingMessageEntity message) {
    // Each subscription inserts again, so subscribing twice stores the message twice.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns SQLite's row id for the new row, which is what the Single
          // emits. When id 0 is bound through nullif, this is the newly assigned id.
          long _result = __insertionAdapterOfClientOutComingMessageEntity.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteIncomingMessages(final List<ClientIncomingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs one DELETE per entity, matched by id, inside a single transaction; a failure
          // part-way rolls back the deletions already made.
          __deletionAdapterOfClientIncomingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteOutComingMessages(final List<ClientOutComingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfClientOutComingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<List<ClientOutComingMessageEntity>> getAllOutComingMessages(final long userId) {
    // Unlike getOutComingMessages, this binds only userId, so it watches and returns the user's
    // outgoing messages for every client and order.
    final String _sql = "SELECT * FROM ClientOutComingMessages WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"ClientOutComingMessages"}, new Callable<List<ClientOutComingMessageEntity>>() {
      @Override
      public List<ClientOutComingMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelivered");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<ClientOutComingMessageEntity> _result = new ArrayList<ClientOutComingMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientOutComingMessageEntity _item;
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
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpClientId;
            _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new ClientOutComingMessageEntity(_tmpId,_tmpDate,_tmpText,_tmpDelivered,_tmpRead,_tmpOrderId,_tmpRemoteId,_tmpClientId,_tmpUserId);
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
   * Emits again whenever ClientIncomingMessages changes.
   */
  @Override
  public Observable<Long> getUnreadIncomingMessagesCount(final long userId, final long clientId, final long orderId) {
    // COUNT(*) always yields exactly one row, so moveToFirst succeeds and the emitted value is the
    // count, which is 0 when every matching message is read.
    final String _sql = "SELECT COUNT(*) FROM ClientIncomingMessages WHERE userId = ? AND clientId = ? AND orderId = ? AND isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, orderId);
    // Updates that only change isRead also trigger a new count. For example, with 3 unread
    // messages, saving two of them with isRead set through updateIncomingMessages makes the next
    // emission 1.
    return RxRoom.createObservable(__db, false, new String[]{"ClientIncomingMessages"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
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
  public Completable insertIncomingMessage(final ClientIncomingMessageEntity message) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // insert drops the new row id, unlike insertOutComingMessage, which emits it. The
          // transaction still ensures a failed insert leaves nothing behind.
          __insertionAdapterOfClientIncomingMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateOutComingMessages(final List<ClientOutComingMessageEntity> messages) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The UPDATE sets every column, including isDelivered and isRead, from the entity.
          // Callers must pass the full current message, because any field left at a default
          // overwrites the stored value.
          __updateAdapterOfClientOutComingMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns an empty list because the only converter, DateTimeConverter, is created directly in
   * this class rather than supplied to the database from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

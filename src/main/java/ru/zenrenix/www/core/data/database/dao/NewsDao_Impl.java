/*
 * Stores and reads news items per user in the News table, turning each row into a NewsEntity and
 * back. Writes take lists or single items and run each call inside one transaction, through
 * adapters built once in the constructor. Reads come in three forms: blocking lists and lookups, a
 * Single for one item by newsId, and Observables that re-run their query whenever the News table
 * changes. All row mapping shares one DateTimeConverter for the date column, which holds Unix time
 * as a nullable long.
 */
package ru.zenrenix.www.core.data.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.converter.DateTimeConverter;
import ru.zenrenix.www.core.data.database.entity.NewsEntity;

/**
 * The read flag is stored in loadingState and the important flag in priority (NewsEntity);
 * hidingState is not stored, so the important count takes every unread important item.
 */
public final class NewsDao_Impl implements NewsDao {
  /**
   * Every query, cursor and transaction in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Writes new rows, either one list at a time or one entity at a time, through a reused INSERT
   * statement.
   */
  private final EntityInsertionAdapter<NewsEntity> __insertionAdapterOfNewsEntity;

  /**
   * Removes rows matched by newsId only. None of the other fields of the entity are compared.
   */
  private final EntityDeletionOrUpdateAdapter<NewsEntity> __deletionAdapterOfNewsEntity;

  /**
   * Rewrites whole rows matched by newsId, so callers must pass complete entities, not partial
   * changes.
   */
  private final EntityDeletionOrUpdateAdapter<NewsEntity> __updateAdapterOfNewsEntity;

  /**
   * A single converter instance is shared by the insert and update bindings and by every read, so
   * a date converts the same way in both directions.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * Each adapter keeps its SQL for reuse, so building them once here covers every later write.
   */
  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif lets an entity with id 0 get a new rowid from SQLite, while any other id is
        // written as given. OR ABORT makes an existing id throw instead of replacing that row.
        return "INSERT OR ABORT INTO `News` (`newsId`,`title`,`text`,`date`,`version`,`priority`,`loadingState`,`remoteId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        // The binding order must follow the column list of the query above. Position 1 is newsId
        // and position 9 is userId.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final Long _tmp;
        // The converter may return null, and a null date is stored as NULL rather than as 0.
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getVersion());
        final int _tmp_1;
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
        _tmp_1 = value.isImportant() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.getRemoteId());
        stmt.bindLong(9, value.getUserId());
      }
    };
    this.__deletionAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `News` WHERE `newsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the entity. newsId is set to the same id used in the
        // WHERE clause, so the key of the row stays the same.
        return "UPDATE OR ABORT `News` SET `newsId` = ?,`title` = ?,`text` = ?,`date` = ?,`version` = ?,`priority` = ?,`loadingState` = ?,`remoteId` = ?,`userId` = ? WHERE `newsId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final Long _tmp;
        _tmp = __dateTimeConverter.localDateTimeToUnixTime(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getVersion());
        final int _tmp_1;
        _tmp_1 = value.isImportant() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.getRemoteId());
        stmt.bindLong(9, value.getUserId());
        // The tenth parameter is the WHERE key and repeats the id bound first. An entity with id
        // 0, or with an id not in the table, updates no row.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public List<NewsEntity> getNews(final long userId) {
    // There is no ORDER BY, so the order of the list is whatever SQLite returns. A user with no
    // news gets an empty list, not null.
    final String _sql = "SELECT * FROM News WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // This read blocks the calling thread. Room throws here when it is called from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name. A table missing any of these columns throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingState");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // The capacity comes from the row count, so the list does not have to grow while it fills.
      final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDateTime _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // A NULL date reaches the converter as null, and whatever the converter returns for null
        // becomes the date of the entity.
        _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final boolean _tmpImportant;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImportant);
        // A stored value of 2 would read as important here, but the count queries below match only
        // priority = 1.
        _tmpImportant = _tmp_1 != 0;
        final boolean _tmpRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_2 != 0;
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        // The arguments must follow the parameter order of NewsEntity: id, title, text, date,
        // version, important, read, remoteId, userId.
        _item = new NewsEntity(_tmpId,_tmpTitle,_tmpText,_tmpDate,_tmpVersion,_tmpImportant,_tmpRead,_tmpRemoteId,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Subscribers get the list once when they subscribe and again after each change to the News
   * table. The statement is bound once here and reused for every run.
   */
  @Override
  public Observable<List<NewsEntity>> getNewsObservable(final long userId) {
    final String _sql = "SELECT * FROM News WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // false runs each query outside a transaction. RxRoom watches the table names in the array to
    // decide when to re-query.
    return RxRoom.createObservable(__db, false, new String[]{"News"}, new Callable<List<NewsEntity>>() {
      @Override
      public List<NewsEntity> call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingState");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final LocalDateTime _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final boolean _tmpImportant;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfImportant);
            _tmpImportant = _tmp_1 != 0;
            final boolean _tmpRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_2 != 0;
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new NewsEntity(_tmpId,_tmpTitle,_tmpText,_tmpDate,_tmpVersion,_tmpImportant,_tmpRead,_tmpRemoteId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run, because the statement must stay usable for
          // later runs.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, because
      // every emission runs it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final List<NewsEntity> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsEntity.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<NewsEntity> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The DELETE runs once for each entity. The number of removed rows is not passed back to the
      // caller.
      __deletionAdapterOfNewsEntity.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<NewsEntity> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated in turn inside one transaction, so a failure part-way also rolls
      // back the updates made before it.
      __updateAdapterOfNewsEntity.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-item form of the list update, with the same id matching and transaction handling.
   */
  @Override
  public void update(final NewsEntity news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNewsEntity.handle(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The query runs when the Single is subscribed, not when this method is called.
   */
  @Override
  public Single<NewsEntity> getNewsDetail(final long id) {
    final String _sql = "SELECT * FROM News WHERE newsId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<NewsEntity>() {
      @Override
      public NewsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingState");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final NewsEntity _result;
          // Only the first row is mapped. newsId is the key the update and delete statements match
          // on.
          if(_cursor.moveToFirst()) {
            final NewsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final LocalDateTime _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final boolean _tmpImportant;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfImportant);
            _tmpImportant = _tmp_1 != 0;
            final boolean _tmpRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp_2 != 0;
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item = new NewsEntity(_tmpId,_tmpTitle,_tmpText,_tmpDate,_tmpVersion,_tmpImportant,_tmpRead,_tmpRemoteId,_tmpUserId);
            _result = _item;
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing newsId becomes an EmptyResultSetException
          // error that carries the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor and statement are released after this single run, unlike the Observable
          // reads, which keep their statement.
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  /**
   * Blocking lookup that returns null when the user has no item with this remoteId. If several
   * rows match, it returns the first.
   */
  @Override
  public NewsEntity getNewsDetail(final int remoteId, final long userId) {
    final String _sql = "SELECT * FROM News WHERE remoteId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingState");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final NewsEntity _result;
      if(_cursor.moveToFirst()) {
        final NewsEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDateTime _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = __dateTimeConverter.unixTimeToLocalDateTime(_tmp);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final boolean _tmpImportant;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImportant);
        _tmpImportant = _tmp_1 != 0;
        final boolean _tmpRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_2 != 0;
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item = new NewsEntity(_tmpId,_tmpTitle,_tmpText,_tmpDate,_tmpVersion,_tmpImportant,_tmpRead,_tmpRemoteId,_tmpUserId);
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
  public Observable<Long> getUnreadNewsCount(final long userId) {
    // Counts the rows of the user whose loadingState is 0. With three rows at 0, 1 and 0, the
    // count is 2.
    final String _sql = "SELECT COUNT(newsId) FROM News WHERE userId = ? AND loadingState = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The count is recomputed after every change to News, so marking an item read reaches
    // subscribers without a new call.
    return RxRoom.createObservable(__db, false, new String[]{"News"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT always yields one non-null row, so the result is the count itself, which is 0
          // when nothing matches.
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
  public Observable<Long> getImportantNewsUnreadCount(final long userId) {
    // Both flags must match. Rows with loadingState and priority of (0,1), (0,0) and (1,1) give a
    // count of 1.
    final String _sql = "SELECT COUNT(newsId) FROM News WHERE userId = ? AND loadingState = 0 AND priority = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // This Observable re-counts on each change to News and keeps its statement alive until
    // finalize, like the unread count above.
    return RxRoom.createObservable(__db, false, new String[]{"News"}, new Callable<Long>() {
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

  /**
   * Returns an empty list. DateTimeConverter is created here with new, so no converter instance
   * has to be provided from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

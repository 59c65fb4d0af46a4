/*
 * Stores and reads CandidateEntity objects as rows of the Candidate SQLite table through a Room
 * database, with blocking writes and reads plus RxJava Maybe and Observable reads. The constructor
 * builds six statement holders on the single RoomDatabase: two insert variants, a delete, an
 * update and two shared whole-table statements. Each write method runs its holder inside
 * beginTransaction, setTransactionSuccessful and endTransaction, so a thrown exception rolls the
 * write back. Each read binds its arguments into a pooled RoomSQLiteQuery, finds column indexes by
 * name, rebuilds entities field by field from the Cursor and closes the cursor in a finally block.
 * The Rx variants bind their arguments at call time, run the query only when subscribed, and
 * release the pooled query only when the callable is finalized.
 */
package ru.zenrenix.www.core.data.database.dao.candidate;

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

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity;

/**
 * Implements CandidateDao over one RoomDatabase. Every field is final and assigned once in the
 * constructor, and each method below uses one of those holders or builds a query of its own.
 */
@SuppressWarnings("unchecked")
public final class CandidateDao_Impl implements CandidateDao {
  /**
   * Database used for every transaction and query in this class; each adapter and shared statement
   * is also created on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert holder using INSERT OR ABORT, used by both insert methods: a row whose id already
   * exists makes the statement fail with a constraint error instead of overwriting it.
   */
  private final EntityInsertionAdapter<CandidateEntity> __insertionAdapterOfCandidateEntity;

  /**
   * Same columns and bindings as the holder above, but with INSERT OR REPLACE; only
   * insertWithReplace uses it, so a conflicting row is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<CandidateEntity> __insertionAdapterOfCandidateEntity_1;

  /**
   * Deletes by primary key only; every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CandidateEntity> __deletionAdapterOfCandidateEntity;

  /**
   * Rewrites all eleven columns of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CandidateEntity> __updateAdapterOfCandidateEntity;

  /**
   * Compiled once and then handed out through acquire and release in setSuspendCandidate.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSuspendCandidate;

  /**
   * Compiled once and then handed out through acquire and release in deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the holders; nothing is run against the database until a DAO method calls one.
   */
  public CandidateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCandidateEntity = new EntityInsertionAdapter<CandidateEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column, so an entity
        // built with id 0 lets the database pick the key when id is an integer primary key. An
        // entity with id 7 is written as 7, and the insert aborts if row 7 already exists.
        return "INSERT OR ABORT INTO `Candidate` (`id`,`remoteId`,`token`,`state`,`rejectionReason`,`isDeleted`,`driverId`,`carId`,`remoteDriverId`,`remoteDriverPassword`,`remoteDriverNewPassword`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateEntity value) {
        // Parameter positions follow the column list in createQuery: 1 id, 2 remoteId, up to 11
        // remoteDriverNewPassword. Reordering the columns there means renumbering every bind here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        // The String fields are null-checked because bindString does not accept null; a null
        // getter value is stored as SQL NULL instead.
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getState());
        }
        if (value.getRejectionReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRejectionReason());
        }
        // isDeleted is stored as an integer. The read methods convert it back with getShort and a
        // byte cast.
        stmt.bindLong(6, value.isDeleted());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getCarId());
        stmt.bindLong(9, value.getRemoteDriverId());
        if (value.getRemoteDriverPassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemoteDriverPassword());
        }
        if (value.getRemoteDriverNewPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemoteDriverNewPassword());
        }
      }
    };
    this.__insertionAdapterOfCandidateEntity_1 = new EntityInsertionAdapter<CandidateEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif handling of id 0 as the aborting insert. On a conflict the old row is
        // removed and this one is written, so the call succeeds where insert would throw.
        return "INSERT OR REPLACE INTO `Candidate` (`id`,`remoteId`,`token`,`state`,`rejectionReason`,`isDeleted`,`driverId`,`carId`,`remoteDriverId`,`remoteDriverPassword`,`remoteDriverNewPassword`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getState());
        }
        if (value.getRejectionReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRejectionReason());
        }
        stmt.bindLong(6, value.isDeleted());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getCarId());
        stmt.bindLong(9, value.getRemoteDriverId());
        if (value.getRemoteDriverPassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemoteDriverPassword());
        }
        if (value.getRemoteDriverNewPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemoteDriverNewPassword());
        }
      }
    };
    this.__deletionAdapterOfCandidateEntity = new EntityDeletionOrUpdateAdapter<CandidateEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; an entity whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `Candidate` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateEntity value) {
        // Single parameter: the primary key from getId.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCandidateEntity = new EntityDeletionOrUpdateAdapter<CandidateEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears twice. Position 1 sets it and position 12 selects the row, and both come from
        // getId, so the key of the row never changes. OR ABORT makes a constraint failure undo
        // this statement and raise an error.
        return "UPDATE OR ABORT `Candidate` SET `id` = ?,`remoteId` = ?,`token` = ?,`state` = ?,`rejectionReason` = ?,`isDeleted` = ?,`driverId` = ?,`carId` = ?,`remoteDriverId` = ?,`remoteDriverPassword` = ?,`remoteDriverNewPassword` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateEntity value) {
        // Positions 1 to 11 repeat the insert binding order; position 12, bound last, feeds the
        // WHERE clause.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getState());
        }
        if (value.getRejectionReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRejectionReason());
        }
        stmt.bindLong(6, value.isDeleted());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getCarId());
        stmt.bindLong(9, value.getRemoteDriverId());
        if (value.getRemoteDriverPassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemoteDriverPassword());
        }
        if (value.getRemoteDriverNewPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemoteDriverNewPassword());
        }
        // Must stay at index 12, after the eleven SET values, or the update would target the wrong
        // row.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfSetSuspendCandidate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the bound state is written to every row in the table. For
        // example, with three rows all three get the new state.
        final String _query = "update Candidate set state=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row; the table itself stays.
        final String _query = "DELETE FROM Candidate";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction and returns the row id that insertAndReturnId
   * reports. If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
   * finally block rolls back.
   */
  @Override
  public long insert(final CandidateEntity obj) {
    // Room check made before touching the database, so this blocking call is not mixed into a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCandidateEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities go in one transaction: if any one conflicts, the exception skips
   * setTransactionSuccessful and none of the batch is kept. An empty array commits an empty
   * transaction.
   */
  @Override
  public void insert(final CandidateEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCandidateEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Like insert, but conflicts on id replace the stored row. The returned value is the id of the
   * row just written.
   */
  @Override
  public long insertWithReplace(final CandidateEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCandidateEntity_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the entity's id inside a transaction; a missing row is not an error.
   */
  @Override
  public void delete(final CandidateEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCandidateEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose id matches; when no id matches, nothing changes and nothing is thrown.
   */
  @Override
  public void update(final CandidateEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCandidateEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple applies the update to each entity in turn within one transaction, so a failure
   * on any entity rolls back the updates made before it.
   */
  @Override
  public void update(final CandidateEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCandidateEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the state column of every row to the given value; null is allowed and stores SQL NULL.
   */
  @Override
  public void setSuspendCandidate(final String state) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be handed back with release on every path,
    // which the finally block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSuspendCandidate.acquire();
    // Index 1 is the only placeholder, the value after state=.
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    // The argument is bound before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is free for the next call even when
      // executeUpdateDelete throws.
      __preparedStmtOfSetSuspendCandidate.release(_stmt);
    }
  }

  /**
   * Empties the Candidate table in one transaction, with the same acquire and release pattern as
   * setSuspendCandidate.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row as a new list. An empty table gives an empty list, never null.
   */
  @Override
  public List<CandidateEntity> getCandidateInfoList() {
    final String _sql = "Select * From Candidate";
    // Pooled query with zero arguments; the finally block releases it to the pool, so it must not
    // be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means no cancellation signal is used and the cursor is read directly without being
    // copied; null is the cancellation signal argument.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a renamed column fails here rather than returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRejectionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectionReason");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfRemoteDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverId");
      final int _cursorIndexOfRemoteDriverPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverPassword");
      final int _cursorIndexOfRemoteDriverNewPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverNewPassword");
      // getCount is used only as the initial capacity; the loop adds one entity per row.
      final List<CandidateEntity> _result = new ArrayList<CandidateEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited and an empty cursor skips
      // the loop.
      while(_cursor.moveToNext()) {
        final CandidateEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpToken;
        // isNull is checked first so that a NULL column becomes a Java null rather than whatever
        // getString would give.
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpRejectionReason;
        if (_cursor.isNull(_cursorIndexOfRejectionReason)) {
          _tmpRejectionReason = null;
        } else {
          _tmpRejectionReason = _cursor.getString(_cursorIndexOfRejectionReason);
        }
        final byte _tmpIsDeleted;
        // Read as a short and narrowed to byte, the type CandidateEntity takes. For example a
        // stored 1 becomes (byte) 1, and a stored 0 becomes 0.
        _tmpIsDeleted = (byte) (_cursor.getShort(_cursorIndexOfIsDeleted));
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final int _tmpRemoteDriverId;
        _tmpRemoteDriverId = _cursor.getInt(_cursorIndexOfRemoteDriverId);
        final String _tmpRemoteDriverPassword;
        if (_cursor.isNull(_cursorIndexOfRemoteDriverPassword)) {
          _tmpRemoteDriverPassword = null;
        } else {
          _tmpRemoteDriverPassword = _cursor.getString(_cursorIndexOfRemoteDriverPassword);
        }
        final String _tmpRemoteDriverNewPassword;
        if (_cursor.isNull(_cursorIndexOfRemoteDriverNewPassword)) {
          _tmpRemoteDriverNewPassword = null;
        } else {
          _tmpRemoteDriverNewPassword = _cursor.getString(_cursorIndexOfRemoteDriverNewPassword);
        }
        // The argument order must match the CandidateEntity constructor exactly: id, remoteId,
        // token, state, rejectionReason, isDeleted, driverId, carId, remoteDriverId,
        // remoteDriverPassword, remoteDriverNewPassword.
        _item = new CandidateEntity(_tmpId,_tmpRemoteId,_tmpToken,_tmpState,_tmpRejectionReason,_tmpIsDeleted,_tmpDriverId,_tmpCarId,_tmpRemoteDriverId,_tmpRemoteDriverPassword,_tmpRemoteDriverNewPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the query result before the pooled
      // query object is reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose remoteId equals the argument, or null when none match. If several
   * rows share a remoteId, only the first the cursor returns is used.
   */
  @Override
  public CandidateEntity getCandidateByRemoteId(final int remoteId) {
    final String _sql = "Select * From Candidate where remoteId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // remoteId is bound at index 1 as a long, matching the single placeholder in the query.
    _statement.bindLong(_argIndex, remoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRejectionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectionReason");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfRemoteDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverId");
      final int _cursorIndexOfRemoteDriverPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverPassword");
      final int _cursorIndexOfRemoteDriverNewPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverNewPassword");
      final CandidateEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpRejectionReason;
        if (_cursor.isNull(_cursorIndexOfRejectionReason)) {
          _tmpRejectionReason = null;
        } else {
          _tmpRejectionReason = _cursor.getString(_cursorIndexOfRejectionReason);
        }
        final byte _tmpIsDeleted;
        _tmpIsDeleted = (byte) (_cursor.getShort(_cursorIndexOfIsDeleted));
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpCarId;
        _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
        final int _tmpRemoteDriverId;
        _tmpRemoteDriverId = _cursor.getInt(_cursorIndexOfRemoteDriverId);
        final String _tmpRemoteDriverPassword;
        if (_cursor.isNull(_cursorIndexOfRemoteDriverPassword)) {
          _tmpRemoteDriverPassword = null;
        } else {
          _tmpRemoteDriverPassword = _cursor.getString(_cursorIndexOfRemoteDriverPassword);
        }
        final String _tmpRemoteDriverNewPassword;
        if (_cursor.isNull(_cursorIndexOfRemoteDriverNewPassword)) {
          _tmpRemoteDriverNewPassword = null;
        } else {
          _tmpRemoteDriverNewPassword = _cursor.getString(_cursorIndexOfRemoteDriverNewPassword);
        }
        _result = new CandidateEntity(_tmpId,_tmpRemoteId,_tmpToken,_tmpState,_tmpRejectionReason,_tmpIsDeleted,_tmpDriverId,_tmpCarId,_tmpRemoteDriverId,_tmpRemoteDriverPassword,_tmpRemoteDriverNewPassword);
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
   * Binds remoteId now but runs the query only on subscription. When no row matches, the callable
   * returns null, and Maybe.fromCallable then completes empty rather than emitting.
   */
  @Override
  public Maybe<CandidateEntity> getCandidateByRemoteIdMaybe(final int remoteId) {
    final String _sql = "Select * From Candidate where remoteId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    // Nothing touches the database until subscription, and no assertNotSuspendingTransaction check
    // is made on this path; the query runs on whatever thread subscribes.
    return Maybe.fromCallable(new Callable<CandidateEntity>() {
      @Override
      public CandidateEntity call() throws Exception {
        // Each run opens and closes its own cursor, but the bound statement is kept, so
        // subscribing again repeats the same lookup.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRejectionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectionReason");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfRemoteDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverId");
          final int _cursorIndexOfRemoteDriverPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverPassword");
          final int _cursorIndexOfRemoteDriverNewPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverNewPassword");
          final CandidateEntity _result;
          // Same single-row mapping as getCandidateByRemoteId; no row leaves _result null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpRejectionReason;
            if (_cursor.isNull(_cursorIndexOfRejectionReason)) {
              _tmpRejectionReason = null;
            } else {
              _tmpRejectionReason = _cursor.getString(_cursorIndexOfRejectionReason);
            }
            final byte _tmpIsDeleted;
            _tmpIsDeleted = (byte) (_cursor.getShort(_cursorIndexOfIsDeleted));
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final int _tmpRemoteDriverId;
            _tmpRemoteDriverId = _cursor.getInt(_cursorIndexOfRemoteDriverId);
            final String _tmpRemoteDriverPassword;
            if (_cursor.isNull(_cursorIndexOfRemoteDriverPassword)) {
              _tmpRemoteDriverPassword = null;
            } else {
              _tmpRemoteDriverPassword = _cursor.getString(_cursorIndexOfRemoteDriverPassword);
            }
            final String _tmpRemoteDriverNewPassword;
            if (_cursor.isNull(_cursorIndexOfRemoteDriverNewPassword)) {
              _tmpRemoteDriverNewPassword = null;
            } else {
              _tmpRemoteDriverNewPassword = _cursor.getString(_cursorIndexOfRemoteDriverNewPassword);
            }
            _result = new CandidateEntity(_tmpId,_tmpRemoteId,_tmpToken,_tmpState,_tmpRejectionReason,_tmpIsDeleted,_tmpDriverId,_tmpCarId,_tmpRemoteDriverId,_tmpRemoteDriverPassword,_tmpRemoteDriverNewPassword);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // Maybe may be subscribed several times and each subscription reuses the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the full table as a list, re-running the query each time Room reports a change to the
   * Candidate table. The false argument marks the query as not run inside a transaction.
   */
  @Override
  public Observable<List<CandidateEntity>> getCandidateInfoListObservable() {
    final String _sql = "Select * From Candidate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what Room watches: a write to Candidate, such as insert, update,
    // deleteAll or setSuspendCandidate, leads to a fresh emission.
    return RxRoom.createObservable(__db, false, new String[]{"Candidate"}, new Callable<List<CandidateEntity>>() {
      @Override
      public List<CandidateEntity> call() throws Exception {
        // Runs on each re-query. Each run opens a new cursor over the same bound statement and
        // closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRejectionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectionReason");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfRemoteDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverId");
          final int _cursorIndexOfRemoteDriverPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverPassword");
          final int _cursorIndexOfRemoteDriverNewPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDriverNewPassword");
          // Builds a new list on each emission; an empty table emits an empty list rather than
          // nothing.
          final List<CandidateEntity> _result = new ArrayList<CandidateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CandidateEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpRemoteId;
            _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpRejectionReason;
            if (_cursor.isNull(_cursorIndexOfRejectionReason)) {
              _tmpRejectionReason = null;
            } else {
              _tmpRejectionReason = _cursor.getString(_cursorIndexOfRejectionReason);
            }
            final byte _tmpIsDeleted;
            _tmpIsDeleted = (byte) (_cursor.getShort(_cursorIndexOfIsDeleted));
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final int _tmpRemoteDriverId;
            _tmpRemoteDriverId = _cursor.getInt(_cursorIndexOfRemoteDriverId);
            final String _tmpRemoteDriverPassword;
            if (_cursor.isNull(_cursorIndexOfRemoteDriverPassword)) {
              _tmpRemoteDriverPassword = null;
            } else {
              _tmpRemoteDriverPassword = _cursor.getString(_cursorIndexOfRemoteDriverPassword);
            }
            final String _tmpRemoteDriverNewPassword;
            if (_cursor.isNull(_cursorIndexOfRemoteDriverNewPassword)) {
              _tmpRemoteDriverNewPassword = null;
            } else {
              _tmpRemoteDriverNewPassword = _cursor.getString(_cursorIndexOfRemoteDriverNewPassword);
            }
            // Same field order as getCandidateInfoList, so a change to CandidateEntity must be
            // made in all four mapping blocks.
            _item = new CandidateEntity(_tmpId,_tmpRemoteId,_tmpToken,_tmpState,_tmpRejectionReason,_tmpIsDeleted,_tmpDriverId,_tmpCarId,_tmpRemoteDriverId,_tmpRemoteDriverPassword,_tmpRemoteDriverNewPassword);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only at finalization, because the Observable re-runs the same statement on every
      // table change for as long as the callable is alive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: every column here maps directly to a long, int, byte or String, so no
   * type converter classes are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

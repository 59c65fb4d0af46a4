/*
 * Stores candidate driver records in the CandidateDriver table and reads them back, either as
 * whole entities or as smaller entities built from a few columns of the same row. Four statement
 * adapters are built once in the constructor: delete by id, insert that aborts on a clash, update
 * by id, and insert that replaces a clashing row; each write method wraps one adapter call in its
 * own transaction, committed only if the call returns normally. The blocking reads acquire a
 * pooled query, map the first row or every row, then close the cursor and release the query in
 * finally. getDriverListObservable instead keeps its query alive and re-runs it whenever the table
 * changes.
 */
package ru.zenrenix.www.core.data.database.dao.candidate;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverEntity;
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverLicenseEntity;
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverPassportEntity;
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePersonalDataEntity;

/**
 * Personal data, licence and passport are read from the columns of the CandidateDriver row.
 */
public final class CandidateDriverDao_Impl implements CandidateDriverDao {
  /**
   * Every method runs its queries and transactions on this database, and all four adapters are
   * bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Binds only the id, so any other field of the entity passed to delete is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CandidateDriverEntity> __deletionAdapterOfCandidateDriverEntity;

  /**
   * Used by both insert overloads; with OR ABORT a row whose id already exists makes the statement
   * throw.
   */
  private final EntityInsertionAdapter<CandidateDriverEntity> __insertionAdapterOfCandidateDriverEntity;

  /**
   * Used by both update overloads; the statement rewrites all fifteen columns of the row whose id
   * matches.
   */
  private final EntityDeletionOrUpdateAdapter<CandidateDriverEntity> __updateAdapterOfCandidateDriverEntity;

  /**
   * Used by insertWithReplace only: same columns and binding as the adapter above, but OR REPLACE,
   * so a clash removes the old row instead of failing.
   */
  private final EntityInsertionAdapter<CandidateDriverEntity> __insertionAdapterOfCandidateDriverEntity_1;

  /**
   * All four adapters are created here, before any method can run, so each write method only binds
   * values and executes the statement.
   */
  public CandidateDriverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfCandidateDriverEntity = new EntityDeletionOrUpdateAdapter<CandidateDriverEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CandidateDriver` WHERE `id` = ?";
      }

      // A single parameter, the entity's id: two entities with the same id delete the same row.
      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__insertionAdapterOfCandidateDriverEntity = new EntityInsertionAdapter<CandidateDriverEntity>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns are bound in the order listed here; nullif(?, 0) turns id 0 into NULL so
        // a fresh driver gets a key chosen by the database. An entity with id 0 becomes a new row
        // under that chosen key, while one with id 3 is written with exactly id 3.
        return "INSERT OR ABORT INTO `CandidateDriver` (`id`,`address`,`phone`,`city`,`referralCode`,`unixBirthdate`,`name`,`gender`,`driverLicense`,`driverLicenseType`,`unixDriverLicenseExpireDate`,`passNumber`,`unixPassDate`,`passIssue`,`passCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverEntity value) {
        // Each text field binds NULL when its getter returns null; the three unix date fields are
        // primitives and always bind a number.
        stmt.bindLong(1, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getReferralCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReferralCode());
        }
        // Date columns take no null check and no nullif, so a date of 0 is stored as 0, unlike id,
        // where 0 becomes NULL.
        stmt.bindLong(6, value.getUnixBirthdate());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGender());
        }
        if (value.getDriverLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDriverLicense());
        }
        if (value.getDriverLicenseType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDriverLicenseType());
        }
        stmt.bindLong(11, value.getUnixDriverLicenseExpireDate());
        if (value.getPassNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPassNumber());
        }
        stmt.bindLong(13, value.getUnixPassDate());
        if (value.getPassIssue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassIssue());
        }
        if (value.getPassCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPassCode());
        }
      }
    };
    this.__updateAdapterOfCandidateDriverEntity = new EntityDeletionOrUpdateAdapter<CandidateDriverEntity>(__db) {
      @Override
      public String createQuery() {
        // All fifteen columns are set again, including id, which is rebound from the same getter
        // as the WHERE key so the key stays the same. Updating an entity with id 9 touches only
        // the row with id 9; with no such row nothing happens and no error is raised.
        return "UPDATE OR ABORT `CandidateDriver` SET `id` = ?,`address` = ?,`phone` = ?,`city` = ?,`referralCode` = ?,`unixBirthdate` = ?,`name` = ?,`gender` = ?,`driverLicense` = ?,`driverLicenseType` = ?,`unixDriverLicenseExpireDate` = ?,`passNumber` = ?,`unixPassDate` = ?,`passIssue` = ?,`passCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getReferralCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReferralCode());
        }
        stmt.bindLong(6, value.getUnixBirthdate());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGender());
        }
        if (value.getDriverLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDriverLicense());
        }
        if (value.getDriverLicenseType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDriverLicenseType());
        }
        stmt.bindLong(11, value.getUnixDriverLicenseExpireDate());
        if (value.getPassNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPassNumber());
        }
        stmt.bindLong(13, value.getUnixPassDate());
        if (value.getPassIssue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassIssue());
        }
        if (value.getPassCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPassCode());
        }
        // The WHERE id comes from the same getter as the first parameter, which is what keeps the
        // row on its own key.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__insertionAdapterOfCandidateDriverEntity_1 = new EntityInsertionAdapter<CandidateDriverEntity>(__db) {
      @Override
      public String createQuery() {
        // Same text as the ABORT insert except for OR REPLACE: if the new row clashes with a
        // stored one on id or another unique value, SQLite deletes the stored row and inserts the
        // new one, so every column comes from the new entity. With id 0 this behaves like the
        // plain insert.
        return "INSERT OR REPLACE INTO `CandidateDriver` (`id`,`address`,`phone`,`city`,`referralCode`,`unixBirthdate`,`name`,`gender`,`driverLicense`,`driverLicenseType`,`unixDriverLicenseExpireDate`,`passNumber`,`unixPassDate`,`passIssue`,`passCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CandidateDriverEntity value) {
        // Binding here must match the ABORT adapter's exactly; only the conflict clause differs.
        stmt.bindLong(1, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getReferralCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReferralCode());
        }
        stmt.bindLong(6, value.getUnixBirthdate());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGender());
        }
        if (value.getDriverLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDriverLicense());
        }
        if (value.getDriverLicenseType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDriverLicenseType());
        }
        stmt.bindLong(11, value.getUnixDriverLicenseExpireDate());
        if (value.getPassNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPassNumber());
        }
        stmt.bindLong(13, value.getUnixPassDate());
        if (value.getPassIssue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassIssue());
        }
        if (value.getPassCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPassCode());
        }
      }
    };
  }

  @Override
  public void delete(final CandidateDriverEntity obj) {
    // Runs in its own transaction, committed only if handle returns normally; the count of removed
    // rows is not passed back, so deleting an id that has no row looks the same as a successful
    // delete.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCandidateDriverEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final CandidateDriverEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, which for an entity with id 0 is the key the database assigned; on
      // a clash the insert throws and the transaction is rolled back, so no row is added.
      long _result = __insertionAdapterOfCandidateDriverEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CandidateDriverEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so either all of them land or, when one clashes, none
      // do: inserting ids 0, 4 and 4 fails on the third and the first two are rolled back too.
      __insertionAdapterOfCandidateDriverEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CandidateDriverEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched on the entity's id; the affected count is discarded, so an entity with no
      // stored row is silently skipped.
      __updateAdapterOfCandidateDriverEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CandidateDriverEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id in one shared transaction; an exception on any of
      // them undoes the updates already made.
      __updateAdapterOfCandidateDriverEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWithReplace(final CandidateDriverEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike insert, a clash on id replaces the stored row instead of throwing, so a driver can
      // be written whether or not it already exists; the returned value is the row id of the
      // written row.
      long _result = __insertionAdapterOfCandidateDriverEntity_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The Observable does not complete on its own; a subscriber keeps receiving lists until it
   * disposes.
   */
  @Override
  public Observable<List<CandidateDriverEntity>> getDriverListObservable() {
    // The query has no parameters, so the same pooled statement can be run again on every change
    // without rebinding.
    final String _sql = "SELECT * FROM CandidateDriver";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the CandidateDriver table and calls this Callable once on subscription and
    // again after each change to that table, emitting the new full list each time; an empty table
    // emits an empty list.
    return RxRoom.createObservable(__db, false, new String[]{"CandidateDriver"}, new Callable<List<CandidateDriverEntity>>() {
      @Override
      public List<CandidateDriverEntity> call() throws Exception {
        // The cursor lives for one run only and is closed in finally, but the statement is kept
        // because later runs reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referralCode");
          final int _cursorIndexOfUnixBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixBirthdate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfDriverLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicense");
          final int _cursorIndexOfDriverLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicenseType");
          final int _cursorIndexOfUnixDriverLicenseExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixDriverLicenseExpireDate");
          final int _cursorIndexOfPassNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passNumber");
          final int _cursorIndexOfUnixPassDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixPassDate");
          final int _cursorIndexOfPassIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "passIssue");
          final int _cursorIndexOfPassCode = CursorUtil.getColumnIndexOrThrow(_cursor, "passCode");
          // Sized to the row count so adding rows does not regrow the list.
          final List<CandidateDriverEntity> _result = new ArrayList<CandidateDriverEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CandidateDriverEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpReferralCode;
            if (_cursor.isNull(_cursorIndexOfReferralCode)) {
              _tmpReferralCode = null;
            } else {
              _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
            }
            // Date columns are read with getInt and no NULL check, since the entity holds them as
            // int primitives.
            final int _tmpUnixBirthdate;
            _tmpUnixBirthdate = _cursor.getInt(_cursorIndexOfUnixBirthdate);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpDriverLicense;
            if (_cursor.isNull(_cursorIndexOfDriverLicense)) {
              _tmpDriverLicense = null;
            } else {
              _tmpDriverLicense = _cursor.getString(_cursorIndexOfDriverLicense);
            }
            final String _tmpDriverLicenseType;
            if (_cursor.isNull(_cursorIndexOfDriverLicenseType)) {
              _tmpDriverLicenseType = null;
            } else {
              _tmpDriverLicenseType = _cursor.getString(_cursorIndexOfDriverLicenseType);
            }
            final int _tmpUnixDriverLicenseExpireDate;
            _tmpUnixDriverLicenseExpireDate = _cursor.getInt(_cursorIndexOfUnixDriverLicenseExpireDate);
            final String _tmpPassNumber;
            if (_cursor.isNull(_cursorIndexOfPassNumber)) {
              _tmpPassNumber = null;
            } else {
              _tmpPassNumber = _cursor.getString(_cursorIndexOfPassNumber);
            }
            final int _tmpUnixPassDate;
            _tmpUnixPassDate = _cursor.getInt(_cursorIndexOfUnixPassDate);
            final String _tmpPassIssue;
            if (_cursor.isNull(_cursorIndexOfPassIssue)) {
              _tmpPassIssue = null;
            } else {
              _tmpPassIssue = _cursor.getString(_cursorIndexOfPassIssue);
            }
            final String _tmpPassCode;
            if (_cursor.isNull(_cursorIndexOfPassCode)) {
              _tmpPassCode = null;
            } else {
              _tmpPassCode = _cursor.getString(_cursorIndexOfPassCode);
            }
            // Arguments follow the entity's constructor order, which is also the column order used
            // for insertion.
            _item = new CandidateDriverEntity(_tmpId,_tmpAddress,_tmpPhone,_tmpCity,_tmpReferralCode,_tmpUnixBirthdate,_tmpName,_tmpGender,_tmpDriverLicense,_tmpDriverLicenseType,_tmpUnixDriverLicenseExpireDate,_tmpPassNumber,_tmpUnixPassDate,_tmpPassIssue,_tmpPassCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the Callable itself is garbage-collected, since it has
      // to survive every re-run while the Observable is in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CandidateDriverEntity getDriver(final long id) {
    final String _sql = "SELECT * FROM CandidateDriver WHERE id = ?";
    // acquire takes a query object with one bind slot from Room's shared pool; it must be released
    // after use so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long, matching the getLong read of the id column below.
    _statement.bindLong(_argIndex, id);
    // Room's check that this blocking read is not made from inside a suspending transaction; it
    // runs before the query, so misuse fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All fifteen indexes are looked up by name before reading, so a renamed or dropped column
      // throws here rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referralCode");
      final int _cursorIndexOfUnixBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixBirthdate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDriverLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicense");
      final int _cursorIndexOfDriverLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicenseType");
      final int _cursorIndexOfUnixDriverLicenseExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixDriverLicenseExpireDate");
      final int _cursorIndexOfPassNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passNumber");
      final int _cursorIndexOfUnixPassDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixPassDate");
      final int _cursorIndexOfPassIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "passIssue");
      final int _cursorIndexOfPassCode = CursorUtil.getColumnIndexOrThrow(_cursor, "passCode");
      final CandidateDriverEntity _result;
      // Returns null when no row has this id; otherwise only the first matching row is mapped.
      if(_cursor.moveToFirst()) {
        final CandidateDriverEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAddress;
        // Text columns are checked with isNull before getString so that NULL becomes null; ids and
        // dates are read directly.
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpReferralCode;
        if (_cursor.isNull(_cursorIndexOfReferralCode)) {
          _tmpReferralCode = null;
        } else {
          _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
        }
        final int _tmpUnixBirthdate;
        _tmpUnixBirthdate = _cursor.getInt(_cursorIndexOfUnixBirthdate);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        final String _tmpDriverLicense;
        if (_cursor.isNull(_cursorIndexOfDriverLicense)) {
          _tmpDriverLicense = null;
        } else {
          _tmpDriverLicense = _cursor.getString(_cursorIndexOfDriverLicense);
        }
        final String _tmpDriverLicenseType;
        if (_cursor.isNull(_cursorIndexOfDriverLicenseType)) {
          _tmpDriverLicenseType = null;
        } else {
          _tmpDriverLicenseType = _cursor.getString(_cursorIndexOfDriverLicenseType);
        }
        final int _tmpUnixDriverLicenseExpireDate;
        _tmpUnixDriverLicenseExpireDate = _cursor.getInt(_cursorIndexOfUnixDriverLicenseExpireDate);
        final String _tmpPassNumber;
        if (_cursor.isNull(_cursorIndexOfPassNumber)) {
          _tmpPassNumber = null;
        } else {
          _tmpPassNumber = _cursor.getString(_cursorIndexOfPassNumber);
        }
        final int _tmpUnixPassDate;
        _tmpUnixPassDate = _cursor.getInt(_cursorIndexOfUnixPassDate);
        final String _tmpPassIssue;
        if (_cursor.isNull(_cursorIndexOfPassIssue)) {
          _tmpPassIssue = null;
        } else {
          _tmpPassIssue = _cursor.getString(_cursorIndexOfPassIssue);
        }
        final String _tmpPassCode;
        if (_cursor.isNull(_cursorIndexOfPassCode)) {
          _tmpPassCode = null;
        } else {
          _tmpPassCode = _cursor.getString(_cursorIndexOfPassCode);
        }
        // Same constructor call as in the list query; both readers must change together if the
        // entity gains or loses a field.
        _item = new CandidateDriverEntity(_tmpId,_tmpAddress,_tmpPhone,_tmpCity,_tmpReferralCode,_tmpUnixBirthdate,_tmpName,_tmpGender,_tmpDriverLicense,_tmpDriverLicenseType,_tmpUnixDriverLicenseExpireDate,_tmpPassNumber,_tmpUnixPassDate,_tmpPassIssue,_tmpPassCode);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are both freed in finally, even when mapping throws, because this
      // query runs once and is not reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CandidatePersonalDataEntity getPersonalData() {
    // Same query text as the list query, with no id filter; only the first row is mapped, and
    // since there is no ORDER BY, with several drivers stored which one that is depends on SQLite.
    final String _sql = "SELECT * FROM CandidateDriver";
    // No arguments, so acquire is asked for zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the seven columns this entity takes are located; referralCode and the licence and
      // passport columns are selected but never read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfUnixBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixBirthdate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final CandidatePersonalDataEntity _result;
      // moveToFirst is false only on an empty table, the one case that returns null here.
      if(_cursor.moveToFirst()) {
        final CandidatePersonalDataEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final int _tmpUnixBirthdate;
        _tmpUnixBirthdate = _cursor.getInt(_cursorIndexOfUnixBirthdate);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        // A driver with a NULL phone gives an entity with a null phone, not an error; the same
        // holds for every text field.
        _item = new CandidatePersonalDataEntity(_tmpId,_tmpAddress,_tmpPhone,_tmpCity,_tmpUnixBirthdate,_tmpName,_tmpGender);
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
  public CandidatePersonalDataEntity getPersonalData(final long driverId) {
    // Same mapping as the no-argument version but restricted to one id, so the chosen row does not
    // depend on table order; null when the id has no row.
    final String _sql = "SELECT * FROM CandidateDriver WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // driverId is bound with bindLong, so ids beyond the int range still match.
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfUnixBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixBirthdate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final CandidatePersonalDataEntity _result;
      if(_cursor.moveToFirst()) {
        final CandidatePersonalDataEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final int _tmpUnixBirthdate;
        _tmpUnixBirthdate = _cursor.getInt(_cursorIndexOfUnixBirthdate);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _item = new CandidatePersonalDataEntity(_tmpId,_tmpAddress,_tmpPhone,_tmpCity,_tmpUnixBirthdate,_tmpName,_tmpGender);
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
  public CandidateDriverLicenseEntity getDriverLicense(final long id) {
    // Reads the same row getDriver would, but only the id and the three licence columns; the other
    // eleven columns are ignored.
    final String _sql = "SELECT * FROM CandidateDriver WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Looked up by name, so the licence reader works whatever position these columns have in the
      // table.
      final int _cursorIndexOfDriverLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicense");
      final int _cursorIndexOfDriverLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "driverLicenseType");
      final int _cursorIndexOfUnixDriverLicenseExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixDriverLicenseExpireDate");
      final CandidateDriverLicenseEntity _result;
      if(_cursor.moveToFirst()) {
        final CandidateDriverLicenseEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverLicense;
        if (_cursor.isNull(_cursorIndexOfDriverLicense)) {
          _tmpDriverLicense = null;
        } else {
          _tmpDriverLicense = _cursor.getString(_cursorIndexOfDriverLicense);
        }
        final String _tmpDriverLicenseType;
        if (_cursor.isNull(_cursorIndexOfDriverLicenseType)) {
          _tmpDriverLicenseType = null;
        } else {
          _tmpDriverLicenseType = _cursor.getString(_cursorIndexOfDriverLicenseType);
        }
        final int _tmpUnixDriverLicenseExpireDate;
        _tmpUnixDriverLicenseExpireDate = _cursor.getInt(_cursorIndexOfUnixDriverLicenseExpireDate);
        // A row whose licence was never set still yields an entity, with null text fields; null is
        // returned only when the id has no row.
        _item = new CandidateDriverLicenseEntity(_tmpId,_tmpDriverLicense,_tmpDriverLicenseType,_tmpUnixDriverLicenseExpireDate);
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
  public CandidateDriverPassportEntity getDriverPassport(final long id) {
    // Passport data is the id plus passNumber, unixPassDate, passIssue and passCode from the same
    // row; as with the licence, a missing id returns null.
    final String _sql = "SELECT * FROM CandidateDriver WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // passNumber, passIssue and passCode are text and may be NULL; unixPassDate is an int read
      // directly.
      final int _cursorIndexOfPassNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passNumber");
      final int _cursorIndexOfUnixPassDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unixPassDate");
      final int _cursorIndexOfPassIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "passIssue");
      final int _cursorIndexOfPassCode = CursorUtil.getColumnIndexOrThrow(_cursor, "passCode");
      final CandidateDriverPassportEntity _result;
      if(_cursor.moveToFirst()) {
        final CandidateDriverPassportEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPassNumber;
        if (_cursor.isNull(_cursorIndexOfPassNumber)) {
          _tmpPassNumber = null;
        } else {
          _tmpPassNumber = _cursor.getString(_cursorIndexOfPassNumber);
        }
        final int _tmpUnixPassDate;
        _tmpUnixPassDate = _cursor.getInt(_cursorIndexOfUnixPassDate);
        final String _tmpPassIssue;
        if (_cursor.isNull(_cursorIndexOfPassIssue)) {
          _tmpPassIssue = null;
        } else {
          _tmpPassIssue = _cursor.getString(_cursorIndexOfPassIssue);
        }
        final String _tmpPassCode;
        if (_cursor.isNull(_cursorIndexOfPassCode)) {
          _tmpPassCode = null;
        } else {
          _tmpPassCode = _cursor.getString(_cursorIndexOfPassCode);
        }
        // A row without passport fields still yields an entity, with null strings and the stored
        // date value, so callers must check the fields, not just the result, to tell whether
        // passport data exists.
        _item = new CandidateDriverPassportEntity(_tmpId,_tmpPassNumber,_tmpUnixPassDate,_tmpPassIssue,_tmpPassCode);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally so a failed mapping does not leak the cursor or the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps to a long, int or String without any type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

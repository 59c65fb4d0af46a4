/*
 * Stores CandidateCarEntity objects in the CandidateCar table and reads them back, either once as
 * a list or through an RxJava Observable that queries the table again whenever it changes. Four
 * statement adapters, built in the constructor on one RoomDatabase, handle plain insert, replacing
 * insert, delete by id and full-row update. Each write wraps its adapter call in a transaction
 * that commits only if setTransactionSuccessful is reached, so an exception leaves the table
 * unchanged. Both read paths map the columns to the entity constructor in the same way, and any of
 * the five text columns may come back null.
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

import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarEntity;

public final class CandidateCarDao_Impl implements CandidateCarDao {
    /**
     * Database that owns the transactions, the statement pools and the table-change tracking used
     * by getCarListObservable.
     */
    private final RoomDatabase __db;
    /**
     * Removes a car by id only.
     */
    private final EntityDeletionOrUpdateAdapter<CandidateCarEntity> __deletionAdapterOfCandidateCarEntity;
    /**
     * Insert that throws on a duplicate id rather than overwriting.
     */
    private final EntityInsertionAdapter<CandidateCarEntity> __insertionAdapterOfCandidateCarEntity;
    /**
     * Insert that overwrites a row with the same id; used only by insertWithReplace.
     */
    private final EntityInsertionAdapter<CandidateCarEntity> __insertionAdapterOfCandidateCarEntity_1;
    /**
     * Full-row update keyed on the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<CandidateCarEntity> __updateAdapterOfCandidateCarEntity;

    public CandidateCarDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCandidateCarEntity = new EntityInsertionAdapter<CandidateCarEntity>(__db) {
            // Six positions follow the column list in the query; each of the five text fields is
            // bound as SQL NULL when absent, and productionYear is stored as text, not as a
            // number.
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getMark() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMark());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModel());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNumber());
                }
                if (value.getProductionYear() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProductionYear());
                }
            }

            // nullif(?, 0) stores an id of 0 as NULL so SQLite picks the row id; OR ABORT makes a
            // duplicate id throw.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `CandidateCar` (`id`,`mark`,`model`,`color`,`number`,`productionYear`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Binds the same way as the first adapter; only the conflict clause in its query differs.
        this.__insertionAdapterOfCandidateCarEntity_1 = new EntityInsertionAdapter<CandidateCarEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getMark() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMark());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModel());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNumber());
                }
                if (value.getProductionYear() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProductionYear());
                }
            }

            // OR REPLACE removes any row with the same id before writing, so every column takes
            // the new entity's value, NULL fields included.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CandidateCar` (`id`,`mark`,`model`,`color`,`number`,`productionYear`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfCandidateCarEntity = new EntityDeletionOrUpdateAdapter<CandidateCarEntity>(__db) {
            // Only the id identifies the row; mark, model and the other fields are ignored.
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarEntity value) {
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CandidateCar` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfCandidateCarEntity = new EntityDeletionOrUpdateAdapter<CandidateCarEntity>(__db) {
            // Seven positions: the six column values, then the id again for WHERE, so the update
            // never moves a row to a different id.
            @Override
            public void bind(SupportSQLiteStatement stmt, CandidateCarEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getMark() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMark());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModel());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNumber());
                }
                if (value.getProductionYear() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProductionYear());
                }
                stmt.bindLong(7, value.getId());
            }

            // UPDATE OR ABORT throws on a constraint violation; an id with no row changes nothing
            // and raises no error.
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `CandidateCar` SET `id` = ?,`mark` = ?,`model` = ?,`color` = ?,`number` = ?,`productionYear` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns the row id of the inserted car, assigned by SQLite when the entity's id is 0; a
     * duplicate id throws, and endTransaction in finally rolls the transaction back.
     */
    @Override
    public long insert(final CandidateCarEntity obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCandidateCarEntity.insertAndReturnId(obj);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * One transaction covers the whole array, so either every car is inserted or, after the first
     * conflict, none is.
     */
    @Override
    public void insert(final CandidateCarEntity... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCandidateCarEntity.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Works like insert, but a car with an existing id overwrites that row instead of throwing.
     */
    @Override
    public long insertWithReplace(final CandidateCarEntity obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCandidateCarEntity_1.insertAndReturnId(obj);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deleting a car whose id has no row is a silent no-op; the affected-row count is discarded.
     */
    @Override
    public void delete(final CandidateCarEntity element) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfCandidateCarEntity.handle(element);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row with the entity's id, including NULL for absent text
     * fields.
     */
    @Override
    public void update(final CandidateCarEntity obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCandidateCarEntity.handle(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The updates run one after another in a single transaction, and any failure rolls all of them
     * back.
     */
    @Override
    public void update(final CandidateCarEntity... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCandidateCarEntity.handleMultiple(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Reads the whole table once on the calling thread; the result is empty when no car is stored,
     * and the query does not fix its order.
     */
    @Override
    public List<CandidateCarEntity> getCar() {
        // Takes zero bind arguments because the query has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From CandidateCar", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are resolved by name before iterating, so a table missing one of
            // these columns throws rather than filling the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
            int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfProductionYear = CursorUtil.getColumnIndexOrThrow(_cursor, "productionYear");
            // getCount sizes the list to the row count, so it does not grow while rows are copied.
            List<CandidateCarEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpMark = _cursor.isNull(_cursorIndexOfMark) ? null : _cursor.getString(_cursorIndexOfMark);
                String _tmpModel = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                String _tmpProductionYear = _cursor.isNull(_cursorIndexOfProductionYear) ? null : _cursor.getString(_cursorIndexOfProductionYear);
                CandidateCarEntity _item = new CandidateCarEntity(_tmpId, _tmpMark, _tmpModel, _tmpColor, _tmpNumber, _tmpProductionYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an observable that runs the same query as getCar when subscribed and again each time
     * Room reports a change to CandidateCar, emitting a fresh list each time.
     */
    @Override
    public Observable<List<CandidateCarEntity>> getCarListObservable() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From CandidateCar", 0);
        // The table-name array decides which invalidations trigger a new query, so writes to other
        // tables cause no new emission.
        return RxRoom.createObservable(this.__db, false, new String[]{"CandidateCar"}, new Callable<List<CandidateCarEntity>>() {
            @Override
            public List<CandidateCarEntity> call() throws Exception {
                // Each run opens and closes its own cursor, so no cursor outlives a single
                // emission.
                Cursor _cursor = DBUtil.query(CandidateCarDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    int _cursorIndexOfProductionYear = CursorUtil.getColumnIndexOrThrow(_cursor, "productionYear");
                    List<CandidateCarEntity> _result = new ArrayList<>(_cursor.getCount());
                    // Maps rows the same way as getCar: NULL text columns become null fields, and
                    // ids are read as long.
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpMark = _cursor.isNull(_cursorIndexOfMark) ? null : _cursor.getString(_cursorIndexOfMark);
                        String _tmpModel = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                        String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        String _tmpProductionYear = _cursor.isNull(_cursorIndexOfProductionYear) ? null : _cursor.getString(_cursorIndexOfProductionYear);
                        CandidateCarEntity _item = new CandidateCarEntity(_tmpId, _tmpMark, _tmpModel, _tmpColor, _tmpNumber, _tmpProductionYear);
                        _result.add(_item);
                    }
                    // A new list is built on every run, and this code never modifies a list it has
                    // already emitted.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is kept for every re-run of the observable and released only when the callable is collected
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because no column needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

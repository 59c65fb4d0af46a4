/*
 * Implements CarAttributeValuesDao on a RoomDatabase with explicit SQL for the CarAttributes
 * table. The constructor builds one insertion adapter and one deletion adapter that bind entity
 * fields to statement placeholders. insert and delete each run their adapter over the whole list
 * inside one transaction, so an exception skips setTransactionSuccessful and nothing from that
 * list is kept. getCarAttributesValues binds the two ids, maps the cursor row by row into
 * CarAttributeEntity objects, and frees its resources in every case. All three methods refuse to
 * run inside a suspending transaction.
 */
package ru.zenrenix.www.core.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.entity.CarAttributeEntity;

public final class CarAttributeValuesDao_Impl implements CarAttributeValuesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CarAttributeEntity> __insertionAdapterOfCarAttributeEntity;

  private final EntityDeletionOrUpdateAdapter<CarAttributeEntity> __deletionAdapterOfCarAttributeEntity;

  public CarAttributeValuesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarAttributeEntity = new EntityInsertionAdapter<CarAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a key or constraint throw, and insert's
        // transaction then rolls back the whole list.
        return "INSERT OR ABORT INTO `CarAttributes` (`id`,`userId`,`carId`,`attributeId`,`boolValue`,`floatValue`,`strValue`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarAttributeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getCarId());
        stmt.bindLong(4, value.getAttributeId());
        // boolValue is stored as an integer column. The byte widens to long here and is narrowed
        // back through getShort when read.
        stmt.bindLong(5, value.getBoolValue());
        stmt.bindDouble(6, value.getFloatValue());
        // strValue is the only nullable column, so it needs an explicit bindNull. The numeric
        // columns are always bound as values.
        if (value.getStrValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStrValue());
        }
      }
    };
    this.__deletionAdapterOfCarAttributeEntity = new EntityDeletionOrUpdateAdapter<CarAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching on the userId, carId and attributeId triple rather than id means one entity
        // removes every row sharing that triple, whatever its own id.
        return "DELETE FROM `CarAttributes` WHERE `userId` = ? AND `carId` = ? AND `attributeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarAttributeEntity value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getCarId());
        stmt.bindLong(3, value.getAttributeId());
      }
    };
  }

  @Override
  public List<CarAttributeEntity> getCarAttributesValues(final long userId, final int carId) {
    final String _sql = "SELECT * FROM CarAttributes WHERE userId = ? AND carId = ?";
    // acquire takes the placeholder count, here 2, and hands out a pooled statement that must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, carId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final int _cursorIndexOfAttributeId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeId");
      final int _cursorIndexOfBoolValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boolValue");
      final int _cursorIndexOfFloatValue = CursorUtil.getColumnIndexOrThrow(_cursor, "floatValue");
      final int _cursorIndexOfStrValue = CursorUtil.getColumnIndexOrThrow(_cursor, "strValue");
      // Sized to the row count. A query matching nothing returns an empty list, never null.
      final List<CarAttributeEntity> _result = new ArrayList<CarAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarAttributeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpCarId;
        _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
        final int _tmpAttributeId;
        _tmpAttributeId = _cursor.getInt(_cursorIndexOfAttributeId);
        final byte _tmpBoolValue;
        // Only the low 8 bits of the short are kept, so a stored 1 reads back as (byte) 1.
        _tmpBoolValue = (byte) (_cursor.getShort(_cursorIndexOfBoolValue));
        final float _tmpFloatValue;
        _tmpFloatValue = _cursor.getFloat(_cursorIndexOfFloatValue);
        final String _tmpStrValue;
        // Checking isNull keeps a stored NULL as null in the entity rather than relying on
        // getString.
        if (_cursor.isNull(_cursorIndexOfStrValue)) {
          _tmpStrValue = null;
        } else {
          _tmpStrValue = _cursor.getString(_cursorIndexOfStrValue);
        }
        _item = new CarAttributeEntity(_tmpId,_tmpUserId,_tmpCarId,_tmpAttributeId,_tmpBoolValue,_tmpFloatValue,_tmpStrValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final List<CarAttributeEntity> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarAttributeEntity.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CarAttributeEntity> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handleMultiple is discarded, so an entity with no matching row
      // passes without error.
      __deletionAdapterOfCarAttributeEntity.handleMultiple(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list: every column maps to a primitive or a String, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

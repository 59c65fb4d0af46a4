/*
 * Stores AttributeTypeEntity rows in the AttributeTypes table through Room and reads them all
 * back. The constructor prepares one insertion adapter, whose statement is reused for each entity.
 * insert writes a whole list in one transaction, and getAttributeTypes maps every row back to an
 * entity. The type column is stored as an int and converted to and from DBAttributeType by the
 * converter held in a field.
 */
package ru.zenrenix.www.core.data.database.dao.attribute;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenrenix.www.core.data.database.converter.AttributeTypeConverter;
import ru.zenrenix.www.core.data.database.converter.DBAttributeType;
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeTypeEntity;

public final class AttributeTypeDao_Impl implements AttributeTypeDao {
  private final RoomDatabase __db;

  /**
   * Converts between DBAttributeType and the int stored in the type column, in both the insert and
   * the read path. It is created here, which is why getRequiredConverters reports none.
   */
  private final AttributeTypeConverter __attributeTypeConverter = new AttributeTypeConverter();

  private final EntityInsertionAdapter<AttributeTypeEntity> __insertionAdapterOfAttributeTypeEntity;

  public AttributeTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttributeTypeEntity = new EntityInsertionAdapter<AttributeTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an id of 0 bind as NULL so SQLite assigns a new key. A nonzero id is
        // inserted as given, and under OR ABORT it fails if that id already exists.
        return "INSERT OR ABORT INTO `AttributeTypes` (`id`,`type`,`numberFractionLength`,`numberStep`,`numberMinValue`,`numberMaxValue`,`numberList`,`stringMaxLength`,`enumList`,`dateTimeIsShowSeconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttributeTypeEntity value) {
        // Bind positions 1 to 10 must match the column order of the INSERT above.
        stmt.bindLong(1, value.getId());
        // The type is stored as the converter's int, and getAttributeTypes reverses it with
        // intToDBAttributeType.
        stmt.bindLong(2, __attributeTypeConverter.dbAttributeTypeToInt(value.getType()));
        stmt.bindLong(3, value.getNumberFractionLength());
        stmt.bindDouble(4, value.getNumberStep());
        stmt.bindDouble(5, value.getNumberMinValue());
        stmt.bindDouble(6, value.getNumberMaxValue());
        // A null list is bound as SQL NULL because bindString does not accept null.
        if (value.getNumberList() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumberList());
        }
        stmt.bindLong(8, value.getStringMaxLength());
        if (value.getEnumList() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnumList());
        }
        final int _tmp_1;
        // Stored as 1 or 0. Reading treats any nonzero value as true.
        _tmp_1 = value.getDateTimeIsShowSeconds() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
  }

  @Override
  public void insert(final List<AttributeTypeEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    // A failing row, such as a duplicate id, skips setTransactionSuccessful, so endTransaction
    // rolls back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttributeTypeEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AttributeTypeEntity> getAttributeTypes() {
    final String _sql = "Select * from AttributeTypes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumberFractionLength = CursorUtil.getColumnIndexOrThrow(_cursor, "numberFractionLength");
      final int _cursorIndexOfNumberStep = CursorUtil.getColumnIndexOrThrow(_cursor, "numberStep");
      final int _cursorIndexOfNumberMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "numberMinValue");
      final int _cursorIndexOfNumberMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "numberMaxValue");
      final int _cursorIndexOfNumberList = CursorUtil.getColumnIndexOrThrow(_cursor, "numberList");
      final int _cursorIndexOfStringMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stringMaxLength");
      final int _cursorIndexOfEnumList = CursorUtil.getColumnIndexOrThrow(_cursor, "enumList");
      final int _cursorIndexOfDateTimeIsShowSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeIsShowSeconds");
      final List<AttributeTypeEntity> _result = new ArrayList<AttributeTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttributeTypeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final DBAttributeType _tmpType;
        final int _tmp;
        // Reads the stored int and maps it back to DBAttributeType through the same converter used
        // on insert.
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attributeTypeConverter.intToDBAttributeType(_tmp);
        final int _tmpNumberFractionLength;
        _tmpNumberFractionLength = _cursor.getInt(_cursorIndexOfNumberFractionLength);
        final float _tmpNumberStep;
        _tmpNumberStep = _cursor.getFloat(_cursorIndexOfNumberStep);
        final float _tmpNumberMinValue;
        _tmpNumberMinValue = _cursor.getFloat(_cursorIndexOfNumberMinValue);
        final float _tmpNumberMaxValue;
        _tmpNumberMaxValue = _cursor.getFloat(_cursorIndexOfNumberMaxValue);
        final String _tmpNumberList;
        if (_cursor.isNull(_cursorIndexOfNumberList)) {
          _tmpNumberList = null;
        } else {
          _tmpNumberList = _cursor.getString(_cursorIndexOfNumberList);
        }
        final int _tmpStringMaxLength;
        _tmpStringMaxLength = _cursor.getInt(_cursorIndexOfStringMaxLength);
        final String _tmpEnumList;
        if (_cursor.isNull(_cursorIndexOfEnumList)) {
          _tmpEnumList = null;
        } else {
          _tmpEnumList = _cursor.getString(_cursorIndexOfEnumList);
        }
        final boolean _tmpDateTimeIsShowSeconds;
        _tmpDateTimeIsShowSeconds = _cursor.getInt(_cursorIndexOfDateTimeIsShowSeconds) != 0;
        _item = new AttributeTypeEntity(_tmpId,_tmpType,_tmpNumberFractionLength,_tmpNumberStep,_tmpNumberMinValue,_tmpNumberMaxValue,_tmpNumberList,_tmpStringMaxLength,_tmpEnumList,_tmpDateTimeIsShowSeconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the converter is created directly as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

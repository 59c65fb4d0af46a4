/*
 * Stores AttributeEntity rows in the Attributes table of SQLite through Room and reads them back.
 * Writes go through three statement adapters built once in the constructor. Each write method runs
 * its whole list in one transaction, so a failing row rolls back the batch. Reads either return a
 * plain list or an RxJava Observable. The Observable selects attributes by remoteId, loads the
 * matching AttributeTypeEntity rows in a second query through fetchAttributeTypes, and pairs each
 * attribute with its type in an AttributeRelation.
 */
package ru.zenrenix.www.core.data.database.dao.attribute;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.zenrenix.www.core.data.database.converter.AttributeTypeConverter;
import ru.zenrenix.www.core.data.database.converter.DBAttributeType;
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeEntity;
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeTypeEntity;
import ru.zenrenix.www.core.data.database.relation.AttributeRelation;

public final class AttributeDao_Impl implements AttributeDao {
  private final RoomDatabase __db;

  /**
   * Turns the stored int type column into DBAttributeType while fetchAttributeTypes builds type
   * entities. It is created here rather than passed in, which is why getRequiredConverters reports
   * no converters.
   */
  private final AttributeTypeConverter __attributeTypeConverter = new AttributeTypeConverter();

  private final EntityInsertionAdapter<AttributeEntity> __insertionAdapterOfAttributeEntity;

  private final EntityDeletionOrUpdateAdapter<AttributeEntity> __deletionAdapterOfAttributeEntity;

  private final EntityDeletionOrUpdateAdapter<AttributeEntity> __updateAdapterOfAttributeEntity;

  public AttributeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room reuses one compiled INSERT and calls bind once per entity in the list.
    this.__insertionAdapterOfAttributeEntity = new EntityInsertionAdapter<AttributeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new key. For example, an entity
        // with id 0 gets the next free id, while one with id 42 is inserted as 42 and, under OR
        // ABORT, fails if row 42 already exists.
        return "INSERT OR ABORT INTO `Attributes` (`id`,`remoteId`,`name`,`sum`,`percent`,`shortName`,`shortNameColor`,`isGlobal`,`isHidden`,`typeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttributeEntity value) {
        // Bind positions 1 to 10 must follow the column order in createQuery. Reordering one
        // without the other stores values in the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        // A null name is bound as SQL NULL because bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getSum());
        stmt.bindDouble(5, value.getPercent());
        if (value.getShortName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortName());
        }
        stmt.bindLong(7, value.getShortNameColor());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers below turn any nonzero value back into true.
        _tmp = value.isGlobal() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getTypeId());
      }
    };
    // Deletion matches on id alone, so every other field of the passed entity is ignored.
    this.__deletionAdapterOfAttributeEntity = new EntityDeletionOrUpdateAdapter<AttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Attributes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttributeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Every column is rewritten from the entity, and the row is found by its current id.
    this.__updateAdapterOfAttributeEntity = new EntityDeletionOrUpdateAdapter<AttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Attributes` SET `id` = ?,`remoteId` = ?,`name` = ?,`sum` = ?,`percent` = ?,`shortName` = ?,`shortNameColor` = ?,`isGlobal` = ?,`isHidden` = ?,`typeId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttributeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getSum());
        stmt.bindDouble(5, value.getPercent());
        if (value.getShortName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortName());
        }
        stmt.bindLong(7, value.getShortNameColor());
        final int _tmp;
        _tmp = value.isGlobal() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHidden() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getTypeId());
        // Position 11 feeds the WHERE clause with the same id bound at position 1, so an update
        // never moves a row to a new id.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<AttributeEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    // If any row throws, for example an ABORT on a duplicate id, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttributeEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<AttributeEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete runs once per entity. An id with no matching row deletes nothing and does not
      // fail the batch.
      __deletionAdapterOfAttributeEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<AttributeEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once per entity. An entity whose id has no row changes nothing and raises
      // no error.
      __updateAdapterOfAttributeEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs synchronously on the caller's thread. An empty table gives an empty list.
   */
  @Override
  public List<AttributeEntity> getAttributes() {
    final String _sql = "Select * from Attributes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter. A missing column
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfShortNameColor = CursorUtil.getColumnIndexOrThrow(_cursor, "shortNameColor");
      final int _cursorIndexOfIsGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobal");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      // The cursor's row count sizes the list so that it does not grow while it is filled.
      final List<AttributeEntity> _result = new ArrayList<AttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttributeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpRemoteId;
        // remoteId is read as an int, while id and typeId are read as longs.
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final float _tmpSum;
        _tmpSum = _cursor.getFloat(_cursorIndexOfSum);
        final float _tmpPercent;
        _tmpPercent = _cursor.getFloat(_cursorIndexOfPercent);
        final String _tmpShortName;
        if (_cursor.isNull(_cursorIndexOfShortName)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        }
        final int _tmpShortNameColor;
        _tmpShortNameColor = _cursor.getInt(_cursorIndexOfShortNameColor);
        final boolean _tmpIsGlobal;
        _tmpIsGlobal = _cursor.getInt(_cursorIndexOfIsGlobal) != 0;
        final boolean _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
        final long _tmpTypeId;
        _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        _item = new AttributeEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpSum,_tmpPercent,_tmpShortName,_tmpShortNameColor,_tmpIsGlobal,_tmpIsHidden,_tmpTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object handed back to Room even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<AttributeRelation>> observeAttributes(final List<Integer> remoteIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Attributes ");
    _stringBuilder.append(" Where remoteId in (");
    final int _inputSize = remoteIds.size();
    // Adds one placeholder per id. For example, [5, 7, 9] gives "in (?,?,?)", and the ids are
    // bound to positions 1 to 3 below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : remoteIds) {
      // A null id is bound as NULL. In SQL, IN never matches NULL, so that entry selects no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Both tables are watched because each emitted pair also holds an AttributeTypes row. Without
    // "AttributeTypes", changes to a type would not trigger a new emission.
    return RxRoom.createObservable(__db, true, new String[]{"AttributeTypes","Attributes"}, new Callable<List<AttributeRelation>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<AttributeRelation> call() throws Exception {
        // Both queries run in one transaction, so attributes and their types come from the same
        // database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfShortNameColor = CursorUtil.getColumnIndexOrThrow(_cursor, "shortNameColor");
            final int _cursorIndexOfIsGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobal");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final LongSparseArray<AttributeTypeEntity> _collectionType = new LongSparseArray<AttributeTypeEntity>();
            // The first pass collects the distinct typeIds as keys with null values. For example,
            // rows with typeIds 3, 3 and 8 give the keys {3, 8}, so each type is fetched once.
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfTypeId);
              _collectionType.put(_tmpKey, null);
            }
            // Rewinds to before the first row so that the second pass sees every row again.
            _cursor.moveToPosition(-1);
            // Replaces the null placeholders with the AttributeTypeEntity rows found for those
            // keys.
            fetchAttributeTypes(_collectionType);
            final List<AttributeRelation> _result = new ArrayList<AttributeRelation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AttributeRelation _item;
              final AttributeEntity _tmpAttribute;
              // The attribute is null only when every one of its columns is NULL. Otherwise it is
              // built from whatever the row holds.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSum) && _cursor.isNull(_cursorIndexOfPercent) && _cursor.isNull(_cursorIndexOfShortName) && _cursor.isNull(_cursorIndexOfShortNameColor) && _cursor.isNull(_cursorIndexOfIsGlobal) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfTypeId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpRemoteId;
                _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final float _tmpSum;
                _tmpSum = _cursor.getFloat(_cursorIndexOfSum);
                final float _tmpPercent;
                _tmpPercent = _cursor.getFloat(_cursorIndexOfPercent);
                final String _tmpShortName;
                if (_cursor.isNull(_cursorIndexOfShortName)) {
                  _tmpShortName = null;
                } else {
                  _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                }
                final int _tmpShortNameColor;
                _tmpShortNameColor = _cursor.getInt(_cursorIndexOfShortNameColor);
                final boolean _tmpIsGlobal;
                _tmpIsGlobal = _cursor.getInt(_cursorIndexOfIsGlobal) != 0;
                final boolean _tmpIsHidden;
                _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                final long _tmpTypeId;
                _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
                _tmpAttribute = new AttributeEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpSum,_tmpPercent,_tmpShortName,_tmpShortNameColor,_tmpIsGlobal,_tmpIsHidden,_tmpTypeId);
              } else {
                _tmpAttribute = null;
              }
              final AttributeTypeEntity _tmpAttribute_type;
              final long _tmpKey_1;
              // A typeId that has no AttributeTypes row keeps its null placeholder, so the
              // relation then carries a null type.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfTypeId);
              _tmpAttribute_type = _collectionType.get(_tmpKey_1);
              _item = new AttributeRelation(_tmpAttribute,_tmpAttribute_type);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is mapped. It is a read,
            // so the mark only affects how endTransaction closes it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns nothing because the only converter is created directly as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fetches the specified {@link AttributeTypeEntity}s related to the given {@code LongSparseArray<AttributeTypeEntity>}.
   * Results are automatically {@code null}-filled when there is no matching value in the relation.
   *
   * @param _map the collection of items to fetch relations into. The relations will be fetched into this collection.
   */
  private void fetchAttributeTypes(final LongSparseArray<AttributeTypeEntity> _map) {
    // No keys means there is nothing to look up, so no query runs.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many ? parameters one statement can take. Larger key sets are split into
    // chunks that stay within RoomDatabase.MAX_BIND_PARAMETER_CNT.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      final LongSparseArray<AttributeTypeEntity> _tmpInnerMap = new LongSparseArray<AttributeTypeEntity>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // Each full chunk is fetched by a recursive call that takes the direct query path, and its
        // filled values are copied back into _map by key. For example, with a limit of 999 and
        // 2,100 keys, two chunks of 999 are fetched here and the last 102 below.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchAttributeTypes(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Fetches the partial chunk left over after the last full one.
      if (_tmpIndex > 0) {
        fetchAttributeTypes(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed in a fixed order because the indices set after the query are fixed
    // positions that depend on it.
    _stringBuilder.append("SELECT `id`,`type`,`numberFractionLength`,`numberStep`,`numberMinValue`,`numberMaxValue`,`numberList`,`stringMaxLength`,`enumList`,`dateTimeIsShowSeconds` FROM `AttributeTypes` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own index order, one parameter per key.
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched to a key, so every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indices are the positions in the SELECT list above, not lookups by name.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfNumberFractionLength = 2;
      final int _cursorIndexOfNumberStep = 3;
      final int _cursorIndexOfNumberMinValue = 4;
      final int _cursorIndexOfNumberMaxValue = 5;
      final int _cursorIndexOfNumberList = 6;
      final int _cursorIndexOfStringMaxLength = 7;
      final int _cursorIndexOfEnumList = 8;
      final int _cursorIndexOfDateTimeIsShowSeconds = 9;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips any row whose id is not among the requested keys.
        if (_map.containsKey(_tmpKey)) {
          final AttributeTypeEntity _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final DBAttributeType _tmpType;
          final int _tmp;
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
          // Overwrites the null placeholder for this key. Keys that match no row keep null.
          _map.put(_tmpKey, _item);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}

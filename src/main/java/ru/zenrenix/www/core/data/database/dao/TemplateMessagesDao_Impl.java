/*
 * Stores and reads TemplateMessageEntity rows in TemplateMessages, grouped per user by userId. Two
 * adapters built in the constructor hold the insert and delete statements; insert and delete run
 * them over a whole list inside one transaction, and getTemplates maps the rows of one user back
 * into entities. The isFromServer flag is kept as an integer 1 or 0, and text may be NULL.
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

import ru.zenrenix.www.core.data.database.entity.TemplateMessageEntity;

public final class TemplateMessagesDao_Impl implements TemplateMessagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemplateMessageEntity> __insertionAdapterOfTemplateMessageEntity;

  private final EntityDeletionOrUpdateAdapter<TemplateMessageEntity> __deletionAdapterOfTemplateMessageEntity;

  public TemplateMessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateMessageEntity = new EntityInsertionAdapter<TemplateMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif so the database fills in the key; OR ABORT
        // makes an id that is already taken throw instead of replacing the row.
        return "INSERT OR ABORT INTO `TemplateMessages` (`id`,`text`,`isFromServer`,`userId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateMessageEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        final int _tmp;
        // The flag has no SQL boolean type here, so true is stored as 1 and false as 0.
        _tmp = value.isFromServer() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUserId());
      }
    };
    this.__deletionAdapterOfTemplateMessageEntity = new EntityDeletionOrUpdateAdapter<TemplateMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone, so an entity only needs its id set to be deleted.
        return "DELETE FROM `TemplateMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public List<TemplateMessageEntity> getTemplates(final long userId) {
    // Rows of other users are excluded; a user with no templates gets an empty list, not null.
    final String _sql = "SELECT * FROM TemplateMessages WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromServer");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final List<TemplateMessageEntity> _result = new ArrayList<TemplateMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemplateMessageEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final boolean _tmpFromServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFromServer);
        // Any nonzero value reads as true, so a stored 2 would also give true; only 0 gives false.
        _tmpFromServer = _tmp != 0;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item = new TemplateMessageEntity(_tmpId,_tmpText,_tmpFromServer,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final List<TemplateMessageEntity> templates) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: a conflict on any entity rolls back the ones inserted
    // before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateMessageEntity.insert(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TemplateMessageEntity> templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities whose id has no row are skipped without error; an exception rolls back every
      // delete in the list.
      __deletionAdapterOfTemplateMessageEntity.handleMultiple(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No converters are needed because the boolean is mapped inline to an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

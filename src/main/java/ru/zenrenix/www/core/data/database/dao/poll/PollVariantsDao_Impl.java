/*
 * Implements PollVariantsDao with Room: a batch insert in one transaction and a lookup of one poll
 * type's variants. Both block on the caller's thread. The insertion adapter is built once in the
 * constructor and reused for every row and every call.
 */
package ru.zenrenix.www.core.data.database.dao.poll;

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

import ru.zenrenix.www.core.data.database.entity.poll.PollVariantEntity;

public final class PollVariantsDao_Impl implements PollVariantsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PollVariantEntity> __insertionAdapterOfPollVariantEntity;

  public PollVariantsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPollVariantEntity = new EntityInsertionAdapter<PollVariantEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. The declared foreign
        // key requires pollTypeId to name an existing PollTypes.remoteId, and OR ABORT turns a
        // violation into an exception.
        return "INSERT OR ABORT INTO `PollVariants` (`id`,`remoteId`,`name`,`isCommentToAnswerNeed`,`pollTypeId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollVariantEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isCommentToAnswerNeed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getPollTypeId());
      }
    };
  }

  @Override
  public void insert(final List<PollVariantEntity> pollVariants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that throws skips setTransactionSuccessful, so the whole list is rolled back, and an
      // empty list commits nothing.
      __insertionAdapterOfPollVariantEntity.insert(pollVariants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PollVariantEntity> getPollVariants(final int pollTypeId) {
    final String _sql = "SELECT * FROM PollVariants WHERE pollTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // This is compared with the column that holds the parent's remoteId, so callers must pass the
    // type's remoteId. The local PollTypes id would match other rows or none.
    _statement.bindLong(_argIndex, pollTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCommentToAnswerNeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentToAnswerNeed");
      final int _cursorIndexOfPollTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollTypeId");
      final List<PollVariantEntity> _result = new ArrayList<PollVariantEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PollVariantEntity _item;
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
        final boolean _tmpCommentToAnswerNeed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCommentToAnswerNeed);
        // Any non-zero value counts as true: a stored 2 reads back as true and 0 as false.
        _tmpCommentToAnswerNeed = _tmp != 0;
        final int _tmpPollTypeId;
        _tmpPollTypeId = _cursor.getInt(_cursorIndexOfPollTypeId);
        _item = new PollVariantEntity(_tmpId,_tmpRemoteId,_tmpName,_tmpCommentToAnswerNeed,_tmpPollTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled statement are released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

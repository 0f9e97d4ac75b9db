/*
 * Stores per-type badge counters in the BadgeNumber table and answers count queries over them. The
 * Java field number maps to column type, and style maps to display_mode; every read and write
 * keeps that mapping. Each write runs in its own transaction that commits only when the statement
 * finishes. Reads bind their arguments into a pooled query, walk the cursor, and release both in
 * finally. getBadgeCount sums count over one type, or over an inclusive type range, for a single
 * display mode.
 */
package com.selrolix.dalsaren.model.user;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrolix.dalsaren.common.badgenumber.BadgeNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BadgeNumberDao_Impl implements BadgeNumberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BadgeNumber> __insertionAdapterOfBadgeNumber;

  private final EntityDeletionOrUpdateAdapter<BadgeNumber> __updateAdapterOfBadgeNumber;

  private final SharedSQLiteStatement __preparedStmtOfNukeLocalUsers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public BadgeNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadgeNumber = new EntityInsertionAdapter<BadgeNumber>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of an id of 0, leaving the database to pick the id for
        // an entity that has none yet. Any other id is written as is, and OR REPLACE overwrites a
        // row it conflicts with.
        return "INSERT OR REPLACE INTO `BadgeNumber` (`id`,`type`,`count`,`display_mode`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BadgeNumber value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.number);
        stmt.bindLong(3, value.count);
        stmt.bindLong(4, value.style);
      }
    };
    this.__updateAdapterOfBadgeNumber = new EntityDeletionOrUpdateAdapter<BadgeNumber>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both in SET and in WHERE, so the row keeps its key and only type, count
        // and display_mode change. OR REPLACE removes any other row that the new values would
        // clash with on a unique constraint.
        return "UPDATE OR REPLACE `BadgeNumber` SET `id` = ?,`type` = ?,`count` = ?,`display_mode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BadgeNumber value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.number);
        stmt.bindLong(3, value.count);
        stmt.bindLong(4, value.style);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfNukeLocalUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every BadgeNumber row, whatever its type or display mode.
        final String _query = "DELETE FROM BadgeNumber";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BadgeNumber WHERE type = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(BadgeNumber entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBadgeNumber.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BadgeNumber entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle updates only the row whose id matches. An id with no stored row changes nothing and
      // still commits.
      __updateAdapterOfBadgeNumber.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeLocalUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeLocalUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeLocalUsers.release(_stmt);
    }
  }

  @Override
  public void deleteByType(int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    // The type is bound before the transaction opens. The statement is released in finally, so it
    // goes back for reuse even if the delete throws.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public BadgeNumber load(int type) {
    final String _sql = "SELECT * FROM BadgeNumber WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "display_mode");
      final BadgeNumber _result;
      // Only the first row is read. With several rows of one type and no ORDER BY, which row comes
      // back is not fixed. No matching row gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpDisplayMode;
        _tmpDisplayMode = _cursor.getInt(_cursorIndexOfDisplayMode);
        _result = new BadgeNumber(_tmpType,_tmpCount,_tmpDisplayMode);
        // The constructor takes no id, so it is copied from the id column after construction.
        _result.id = _cursor.getLong(_cursorIndexOfId);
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
  public int getBadgeCount(int type, int displayMode) {
    // SUM is an aggregate, so the cursor holds one row even when nothing matches, and that row's
    // value is NULL. The 0 branch covers only a cursor with no row at all. For example, type 4,
    // mode 1 rows with counts 2 and 5 give 7.
    final String _sql = "SELECT SUM(count) FROM BadgeNumber WHERE type == ?  AND display_mode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, displayMode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getBadgeCount(int startType, int endType, int displayMode) {
    // Both ends are inclusive: startType 10 and endType 12 match types 10, 11 and 12 for the given
    // display mode. A startType above endType matches nothing.
    final String _sql = "SELECT SUM(count) FROM BadgeNumber WHERE type >= ? AND type <= ?"
            + " AND display_mode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, displayMode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BadgeNumber> load(int startType, int endType, int displayMode) {
    final String _sql = "SELECT * FROM BadgeNumber WHERE type >= ? AND type <= ?"
            + " AND display_mode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, displayMode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "display_mode");
      // Pre-sized to the row count. Rows are added in cursor order, which no ORDER BY fixes, and
      // no match yields an empty list rather than null.
      final List<BadgeNumber> _result = new ArrayList<BadgeNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BadgeNumber _item;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpDisplayMode;
        _tmpDisplayMode = _cursor.getInt(_cursorIndexOfDisplayMode);
        _item = new BadgeNumber(_tmpType,_tmpCount,_tmpDisplayMode);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No column in this DAO needs a type converter, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

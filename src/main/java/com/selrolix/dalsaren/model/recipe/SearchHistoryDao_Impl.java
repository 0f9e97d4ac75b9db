/*
 * Persists search history entries in the SQLite table SearchHistory through Room, one row per text
 * and creation time. The insert adapter, the delete adapter and the clear statement are built once
 * in the constructor and reused on every call. Each write runs in its own transaction, which
 * commits only if the statement finishes without throwing. loadAll maps each cursor row back into
 * a SearchHistory, newest first.
 */
package com.selrolix.dalsaren.model.recipe;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearHistories;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds text to slot 1 and creationTimeMillis to slot 2. With OR REPLACE, a row that hits an
    // existing key constraint replaces the stored row instead of failing.
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SearchHistory` (`text`,`creationTimeMillis`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        stmt.bindLong(2, value.getCreationTimeMillis());
      }
    };
    // Matches on text only, so every row with the item's text is deleted whatever its creation
    // time. A null text binds NULL, and `text` = NULL matches no row.
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SearchHistory` WHERE `text` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
      }
    };
    this.__preparedStmtOfClearHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchHistory";
        return _query;
      }
    };
  }

  @Override
  public void addRecord(SearchHistory item) {
    // Rejects the call while a suspending Room transaction is open. The transaction then commits
    // at endTransaction only if setTransactionSuccessful ran, and rolls back if insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearHistories() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it goes
    // back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistories.release(_stmt);
    }
  }

  @Override
  public void deleteHistories(SearchHistory... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per item inside one transaction, so either every delete commits or
      // none does. An empty array commits with no change.
      __deletionAdapterOfSearchHistory.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SearchHistory[] loadAll() {
    final String _sql = "SELECT * FROM SearchHistory ORDER BY creationTimeMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreationTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimeMillis");
      // The array is sized from the row count up front and _index fills it in cursor order. With
      // no rows, an empty array comes back rather than null.
      final SearchHistory[] _result = new SearchHistory[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final SearchHistory _item;
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final long _tmpCreationTimeMillis;
        _tmpCreationTimeMillis = _cursor.getLong(_cursorIndexOfCreationTimeMillis);
        _item = new SearchHistory(_tmpText,_tmpCreationTimeMillis);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both, even when a column
      // lookup throws.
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

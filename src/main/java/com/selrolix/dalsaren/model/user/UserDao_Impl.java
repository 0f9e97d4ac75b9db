/*
 * Saves and loads DbUser rows in the DbUser table, with the embedded RemotePic spread over six pic
 * columns beside id, name and desc. save writes the image fields into those columns, or NULL into
 * all six when there is no image. load rebuilds a RemotePic from those columns and leaves it null
 * when all six are NULL, so a user saved with no image loads with none. Writes run in a
 * transaction that commits only when the statement finishes. The shared delete statement is
 * acquired and released around its own transaction.
 */
package com.selrolix.dalsaren.model.user;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrolix.dalsaren.model.RemotePic;

import java.util.Collections;
import java.util.List;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbUser> __insertionAdapterOfDbUser;

  private final SharedSQLiteStatement __preparedStmtOfNukeLocalUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbUser = new EntityInsertionAdapter<DbUser>(__db) {
      @Override
      public String createQuery() {
        // Every column is backquoted, which `desc` needs because DESC is an SQL keyword. OR
        // REPLACE makes a save whose key is already stored overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `DbUser` (`id`,`name`,`desc`,`picIdent`,`picOriginalWidth`,`picOriginalHeight`,`picMaxWidth`,`picMaxHeight`,`picUrlPattern`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbUser value) {
        // Each string field binds NULL when absent, since bindString rejects a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        final RemotePic _tmpImage = value.getImage();
        if (_tmpImage != null) {
          if (_tmpImage.getPicIdent() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpImage.getPicIdent());
          }
          // The four size fields are ints bound as longs, so a present image always writes numbers
          // there, never NULL.
          stmt.bindLong(5, _tmpImage.getPicOriginalWidth());
          stmt.bindLong(6, _tmpImage.getPicOriginalHeight());
          stmt.bindLong(7, _tmpImage.getPicMaxWidth());
          stmt.bindLong(8, _tmpImage.getPicMaxHeight());
          if (_tmpImage.getPicUrlPattern() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpImage.getPicUrlPattern());
          }
        } else {
          // With no image, all six image columns take the bindNull branch. This is the same branch
          // used above for each null string field.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    this.__preparedStmtOfNukeLocalUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unquoted table names are case-insensitive in SQLite, so dbuser is the same table as
        // `DbUser`, and every user row is deleted.
        final String _query = "DELETE FROM dbuser";
        return _query;
      }
    };
  }

  @Override
  public void save(DbUser dbUser) {
    // Rejects the call while a suspending Room transaction is open. The insert then commits only
    // if it returns without throwing; otherwise endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbUser.insert(dbUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeLocalUsers() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even if the delete throws.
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
  public DbUser load(String id) {
    final String _sql = "SELECT * FROM dbuser WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so load(null) finds no row and
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPicIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "picIdent");
      final int _cursorIndexOfPicOriginalWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picOriginalWidth");
      final int _cursorIndexOfPicOriginalHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picOriginalHeight");
      final int _cursorIndexOfPicMaxWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picMaxWidth");
      final int _cursorIndexOfPicMaxHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picMaxHeight");
      final int _cursorIndexOfPicUrlPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrlPattern");
      final DbUser _result;
      // Only the first row is used; no row gives null.
      if(_cursor.moveToFirst()) {
        final RemotePic _tmpImage;
        // The embedded image stays null only when all of its columns are null
        if (!(_cursor.isNull(_cursorIndexOfPicIdent) && _cursor.isNull(_cursorIndexOfPicOriginalWidth) && _cursor.isNull(_cursorIndexOfPicOriginalHeight) && _cursor.isNull(_cursorIndexOfPicMaxWidth) && _cursor.isNull(_cursorIndexOfPicMaxHeight) && _cursor.isNull(_cursorIndexOfPicUrlPattern))) {
          final String _tmpPicIdent;
          if (_cursor.isNull(_cursorIndexOfPicIdent)) {
            _tmpPicIdent = null;
          } else {
            _tmpPicIdent = _cursor.getString(_cursorIndexOfPicIdent);
          }
          final int _tmpPicOriginalWidth;
          _tmpPicOriginalWidth = _cursor.getInt(_cursorIndexOfPicOriginalWidth);
          final int _tmpPicOriginalHeight;
          _tmpPicOriginalHeight = _cursor.getInt(_cursorIndexOfPicOriginalHeight);
          final int _tmpPicMaxWidth;
          _tmpPicMaxWidth = _cursor.getInt(_cursorIndexOfPicMaxWidth);
          final int _tmpPicMaxHeight;
          _tmpPicMaxHeight = _cursor.getInt(_cursorIndexOfPicMaxHeight);
          final String _tmpPicUrlPattern;
          if (_cursor.isNull(_cursorIndexOfPicUrlPattern)) {
            _tmpPicUrlPattern = null;
          } else {
            _tmpPicUrlPattern = _cursor.getString(_cursorIndexOfPicUrlPattern);
          }
          // Any single non-NULL pic column is enough to build a RemotePic. For example, picIdent
          // set with picUrlPattern NULL still yields an image whose URL pattern is null.
          _tmpImage = new RemotePic(_tmpPicIdent,_tmpPicOriginalWidth,_tmpPicOriginalHeight,_tmpPicMaxWidth,_tmpPicMaxHeight,_tmpPicUrlPattern);
        } else {
          _tmpImage = null;
        }
        // DbUser is built empty and filled through setters, with the image set last from the value
        // worked out above.
        _result = new DbUser();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _result.setDesc(_tmpDesc);
        _result.setImage(_tmpImage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are freed in finally, even when getColumnIndexOrThrow throws for a
      // missing column.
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

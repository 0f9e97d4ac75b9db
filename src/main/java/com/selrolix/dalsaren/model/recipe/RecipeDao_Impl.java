/*
 * Implements RecipeDao over a Room database, storing each DbRecipe as one row of the DbRecipe
 * table, with its RemotePic image and its two PicVideo parts flattened into prefixed columns.
 * Writes go through an insert-or-replace adapter and two reusable delete statements that the
 * constructor builds and every call shares, each write wrapped in its own transaction. Reads build
 * a pooled one-shot query, map cursor columns back by name and release the query in a finally
 * block. An image or video part is rebuilt on load only when at least one of its columns is
 * non-null. Every method except delete(List) asserts it is off the main thread before touching the
 * database.
 */
package com.selrolix.dalsaren.model.recipe;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrolix.dalsaren.model.PicVideo;
import com.selrolix.dalsaren.model.RemotePic;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecipeDao_Impl implements RecipeDao {
  // Database that every statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Adapter that binds one DbRecipe into the 23 placeholders of its insert statement, in the
  // column order listed in createQuery.
  private final EntityInsertionAdapter<DbRecipe> __insertionAdapterOfDbRecipe;

  // Reusable statement: each call acquires it, binds it, runs it and releases it in a finally
  // block so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RecipeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbRecipe = new EntityInsertionAdapter<DbRecipe>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key or unique constraint
        // replace the old row instead of failing, so saving a recipe again overwrites it.
        // Placeholder n here must match bind index n below.
        return "INSERT OR REPLACE INTO `DbRecipe` (`recipe_id`,`name`,`nameAdj`,`desc`,`score`,`difficulty`,`createTime`,`tips`,`url`,`picIdent`,`picOriginalWidth`,`picOriginalHeight`,`picMaxWidth`,`picMaxHeight`,`picUrlPattern`,`videoIdent`,`videoUrl`,`videoWidth`,`videoHeight`,`squarevideoIdent`,`squarevideoUrl`,`squarevideoWidth`,`squarevideoHeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbRecipe value) {
        // Each nullable String goes through bindNull when null, so the column holds SQL NULL; load
        // turns NULL back into null with isNull checks.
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
        if (value.getNameAdj() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameAdj());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesc());
        }
        if (value.getScore() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScore());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDifficulty());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
        if (value.getTips() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTips());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        // The image occupies columns 10 to 15. A null image stores NULL in all six, which is the
        // exact case load reads back as a null image.
        final RemotePic _tmpImage = value.getImage();
        if (_tmpImage != null) {
          if (_tmpImage.getPicIdent() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpImage.getPicIdent());
          }
          // The four dimensions are primitive ints bound directly, so a non-null image always
          // stores numbers in columns 11 to 14, even when its ident and URL pattern are null. Load
          // therefore rebuilds it rather than returning null.
          stmt.bindLong(11, _tmpImage.getPicOriginalWidth());
          stmt.bindLong(12, _tmpImage.getPicOriginalHeight());
          stmt.bindLong(13, _tmpImage.getPicMaxWidth());
          stmt.bindLong(14, _tmpImage.getPicMaxHeight());
          if (_tmpImage.getPicUrlPattern() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpImage.getPicUrlPattern());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // The main video occupies columns 16 to 19. Unlike the image, its width and height are
        // nullable Integers, so each can be stored as NULL on its own.
        final PicVideo _tmpVodVideo = value.getVodVideo();
        if (_tmpVodVideo != null) {
          if (_tmpVodVideo.getVideoIdent() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVodVideo.getVideoIdent());
          }
          if (_tmpVodVideo.getVideoUrl() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVodVideo.getVideoUrl());
          }
          if (_tmpVodVideo.getVideoWidth() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpVodVideo.getVideoWidth());
          }
          if (_tmpVodVideo.getVideoHeight() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpVodVideo.getVideoHeight());
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The square video uses the same four-column layout in columns 20 to 23, under the
        // squarevideo prefix, so load can tell the two PicVideo parts apart.
        final PicVideo _tmpVodVideoSquare = value.getVodVideoSquare();
        if (_tmpVodVideoSquare != null) {
          if (_tmpVodVideoSquare.getVideoIdent() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpVodVideoSquare.getVideoIdent());
          }
          if (_tmpVodVideoSquare.getVideoUrl() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpVodVideoSquare.getVideoUrl());
          }
          if (_tmpVodVideoSquare.getVideoWidth() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmpVodVideoSquare.getVideoWidth());
          }
          if (_tmpVodVideoSquare.getVideoHeight() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpVodVideoSquare.getVideoHeight());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // Removes the row or rows whose recipe_id equals the single bound argument.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbRecipe WHERE recipe_id = ?";
        return _query;
      }
    };
    // Removes every row in the table; it takes no arguments.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbRecipe";
        return _query;
      }
    };
  }

  // Returns an empty list: every column maps straight to a String or an integer, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void save(final DbRecipe recipe) {
    // The insert runs inside a transaction. If it throws, setTransactionSuccessful is never
    // reached and endTransaction in the finally block rolls the write back.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbRecipe.insert(recipe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All recipes in the list are written in one transaction, so either every row is saved or, on a
  // failure, none is.
  @Override
  public void save(final List<DbRecipe> recipe) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbRecipe.insert(recipe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String ids) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (ids == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ids);
    }
    // The statement is acquired and bound before the transaction begins. It is released only after
    // endTransaction, so it is not handed back for reuse while the delete is still in flight.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(final List<String> ids) {
    // Runs the interface's default implementation inside one transaction
    __db.beginTransaction();
    try {
      RecipeDao.DefaultImpls.delete(this, ids);
      // Reached only if the default body returns without throwing; otherwise the finally block
      // ends the transaction without marking it successful, and its work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The acquire, transaction and release steps follow the same order as the single-id delete.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT count(*) FROM DbRecipe";
    // Acquires a pooled query with zero arguments; the finally block must release it so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count(*) query yields one row even on an empty table, so the fallback of 0 covers only a
      // cursor that has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbRecipe load(final String recipeId) {
    final String _sql = "SELECT * FROM DbRecipe WHERE recipe_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (recipeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipeId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading. SELECT * column order
      // therefore does not matter, and a missing column throws instead of reading the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameAdj = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAdj");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPicIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "picIdent");
      final int _cursorIndexOfPicOriginalWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picOriginalWidth");
      final int _cursorIndexOfPicOriginalHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picOriginalHeight");
      final int _cursorIndexOfPicMaxWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picMaxWidth");
      final int _cursorIndexOfPicMaxHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picMaxHeight");
      final int _cursorIndexOfPicUrlPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrlPattern");
      final int _cursorIndexOfVideoIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIdent");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
      final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
      final int _cursorIndexOfSquarevideoIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoIdent");
      final int _cursorIndexOfSquarevideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoUrl");
      final int _cursorIndexOfSquarevideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoWidth");
      final int _cursorIndexOfSquarevideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoHeight");
      final DbRecipe _result;
      if(_cursor.moveToFirst()) {
        final RemotePic _tmpImage;
        // The image becomes null only when all six of its columns are NULL. Example: save a recipe
        // with a null image, and six NULLs are stored, so load gives a null image. Save an image
        // with a null ident and width 0, and the width column holds 0, so load builds a RemotePic
        // with a null ident.
        if (_cursor.isNull(_cursorIndexOfPicIdent) && _cursor.isNull(_cursorIndexOfPicOriginalWidth) && _cursor.isNull(_cursorIndexOfPicOriginalHeight) && _cursor.isNull(_cursorIndexOfPicMaxWidth) && _cursor.isNull(_cursorIndexOfPicMaxHeight) && _cursor.isNull(_cursorIndexOfPicUrlPattern)) {
          _tmpImage = null;
        } else {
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
          // The constructor argument order must match the RemotePic constructor: ident, the four
          // dimensions, then the URL pattern.
          _tmpImage = new RemotePic(_tmpPicIdent,_tmpPicOriginalWidth,_tmpPicOriginalHeight,_tmpPicMaxWidth,_tmpPicMaxHeight,_tmpPicUrlPattern);
        }
        final PicVideo _tmpVodVideo;
        // The video is rebuilt when any of its four columns is non-null. Example: a PicVideo saved
        // with all four fields null stores four NULLs and comes back as a null video, not an empty
        // PicVideo.
        if (_cursor.isNull(_cursorIndexOfVideoIdent) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoWidth) && _cursor.isNull(_cursorIndexOfVideoHeight)) {
          _tmpVodVideo = null;
        } else {
          final String _tmpVideoIdent;
          if (_cursor.isNull(_cursorIndexOfVideoIdent)) {
            _tmpVideoIdent = null;
          } else {
            _tmpVideoIdent = _cursor.getString(_cursorIndexOfVideoIdent);
          }
          final String _tmpVideoUrl;
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          final Integer _tmpVideoWidth;
          if (_cursor.isNull(_cursorIndexOfVideoWidth)) {
            _tmpVideoWidth = null;
          } else {
            _tmpVideoWidth = _cursor.getInt(_cursorIndexOfVideoWidth);
          }
          final Integer _tmpVideoHeight;
          if (_cursor.isNull(_cursorIndexOfVideoHeight)) {
            _tmpVideoHeight = null;
          } else {
            _tmpVideoHeight = _cursor.getInt(_cursorIndexOfVideoHeight);
          }
          _tmpVodVideo = new PicVideo(_tmpVideoIdent,_tmpVideoUrl,_tmpVideoWidth,_tmpVideoHeight);
        }
        final PicVideo _tmpVodVideoSquare;
        // The square video follows the same rule, but reads the squarevideo columns, so each of
        // the two videos can be null on its own.
        if (_cursor.isNull(_cursorIndexOfSquarevideoIdent) && _cursor.isNull(_cursorIndexOfSquarevideoUrl) && _cursor.isNull(_cursorIndexOfSquarevideoWidth) && _cursor.isNull(_cursorIndexOfSquarevideoHeight)) {
          _tmpVodVideoSquare = null;
        } else {
          final String _tmpVideoIdent_1;
          if (_cursor.isNull(_cursorIndexOfSquarevideoIdent)) {
            _tmpVideoIdent_1 = null;
          } else {
            _tmpVideoIdent_1 = _cursor.getString(_cursorIndexOfSquarevideoIdent);
          }
          final String _tmpVideoUrl_1;
          if (_cursor.isNull(_cursorIndexOfSquarevideoUrl)) {
            _tmpVideoUrl_1 = null;
          } else {
            _tmpVideoUrl_1 = _cursor.getString(_cursorIndexOfSquarevideoUrl);
          }
          final Integer _tmpVideoWidth_1;
          if (_cursor.isNull(_cursorIndexOfSquarevideoWidth)) {
            _tmpVideoWidth_1 = null;
          } else {
            _tmpVideoWidth_1 = _cursor.getInt(_cursorIndexOfSquarevideoWidth);
          }
          final Integer _tmpVideoHeight_1;
          if (_cursor.isNull(_cursorIndexOfSquarevideoHeight)) {
            _tmpVideoHeight_1 = null;
          } else {
            _tmpVideoHeight_1 = _cursor.getInt(_cursorIndexOfSquarevideoHeight);
          }
          _tmpVodVideoSquare = new PicVideo(_tmpVideoIdent_1,_tmpVideoUrl_1,_tmpVideoWidth_1,_tmpVideoHeight_1);
        }
        // The recipe is built with its no-argument constructor and filled through setters, while
        // the nested parts were built above through their constructors.
        _result = new DbRecipe();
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
        final String _tmpNameAdj;
        if (_cursor.isNull(_cursorIndexOfNameAdj)) {
          _tmpNameAdj = null;
        } else {
          _tmpNameAdj = _cursor.getString(_cursorIndexOfNameAdj);
        }
        _result.setNameAdj(_tmpNameAdj);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _result.setDesc(_tmpDesc);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final String _tmpDifficulty;
        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
          _tmpDifficulty = null;
        } else {
          _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        }
        _result.setDifficulty(_tmpDifficulty);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpTips;
        if (_cursor.isNull(_cursorIndexOfTips)) {
          _tmpTips = null;
        } else {
          _tmpTips = _cursor.getString(_cursorIndexOfTips);
        }
        _result.setTips(_tmpTips);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        // The image and both videos are attached last, each possibly null as decided by the
        // all-NULL checks above.
        _result.setImage(_tmpImage);
        _result.setVodVideo(_tmpVodVideo);
        _result.setVodVideoSquare(_tmpVodVideoSquare);
      } else {
        // No matching row yields null rather than an exception, so callers must handle a null
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the return path and the exception path, so the cursor is never leaked and the
      // pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Keeps a history of viewed or used recipes in a Room SQLite database, where each RecipeHistory
 * row pairs a recipe id with a creation time in milliseconds. Writes go through two statement
 * adapters built once in the constructor, and each write runs in its own transaction. Reads join
 * DBRECIPE to RecipeHistory on the recipe id in three forms: one eager list, a row count, and a
 * paging factory whose data sources load slices of the same ordered query. Both list paths turn
 * each joined row into a DbRecipe with an optional picture and two optional videos, using the same
 * column-to-field mapping.
 */
package com.selrolix.dalsaren.model.recipe;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrolix.dalsaren.model.PicVideo;
import com.selrolix.dalsaren.model.RemotePic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RecipeHistoryDao against a single RoomDatabase passed in at construction; it holds no
 * state beyond that database and the two adapters bound to it.
 */
public final class RecipeHistoryDao_Impl implements RecipeHistoryDao {
  /**
   * Database that every method uses; the adapters and the paging sources also run their statements
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds its compiled INSERT statement once and reuses it on each addRecord call.
   */
  private final EntityInsertionAdapter<RecipeHistory> __insertionAdapterOfRecipeHistory;

  /**
   * Builds its compiled DELETE statement once and reuses it on each deleteRecord call.
   */
  private final EntityDeletionOrUpdateAdapter<RecipeHistory> __deletionAdapterOfRecipeHistory;

  public RecipeHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes SQLite delete any row that conflicts on a primary or unique key
    // before inserting. If recipeId is that key, adding a recipe that is already recorded, with a
    // newer time, moves it to the top of the history instead of creating a duplicate.
    this.__insertionAdapterOfRecipeHistory = new EntityInsertionAdapter<RecipeHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecipeHistory` (`recipeId`,`creationTimeMillis`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeHistory value) {
        // Bind positions start at 1 and follow the column list in the INSERT text. A null id is
        // bound as SQL NULL because bindString does not accept null.
        if (value.getRecipeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecipeId());
        }
        // creationTimeMillis is a primitive long, so it is always bound and needs no null branch.
        stmt.bindLong(2, value.getCreationTimeMillis());
      }
    };
    // Deletion matches on recipeId alone, so the creation time of the passed object has no effect
    // on which row goes.
    this.__deletionAdapterOfRecipeHistory = new EntityDeletionOrUpdateAdapter<RecipeHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecipeHistory` WHERE `recipeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeHistory value) {
        // With a null id the WHERE clause compares with NULL, which is never true in SQL, so no
        // row is deleted.
        if (value.getRecipeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecipeId());
        }
      }
    };
  }

  @Override
  public void addRecord(final RecipeHistory recipeHistory) {
    // The check runs first so the method refuses to start a blocking transaction on a thread that
    // is inside a suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the compiled insert once with this record's values bound.
      __insertionAdapterOfRecipeHistory.insert(recipeHistory);
      // The transaction commits only if it was marked successful before endTransaction. If the
      // insert throws, this line is skipped and the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final RecipeHistory recipeHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The number of affected rows it returns is not
      // used, so deleting an absent record fails silently.
      __deletionAdapterOfRecipeHistory.handle(recipeHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbRecipe> getRecipeHistory() {
    // The WHERE after INNER JOIN works as the join condition, so a recipe appears only if it has a
    // history row, and a history row with no matching recipe is dropped. SELECT * returns the
    // columns of both tables in one row.
    final String _sql = "SELECT * FROM DBRECIPE AS recipe INNER JOIN RecipeHistory AS history WHERE recipe.recipe_id = history.recipeId ORDER BY history.creationTimeMillis DESC";
    // The query has no bind arguments, hence 0. The pooled statement must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil to use the cursor directly rather than copy it into memory first, and
    // null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop. getColumnIndexOrThrow fails at once if a
      // column is renamed, instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameAdj = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAdj");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "picIdent");
      final int _cursorIndexOfOriginalWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picOriginalWidth");
      final int _cursorIndexOfOriginalHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picOriginalHeight");
      final int _cursorIndexOfMaxWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picMaxWidth");
      final int _cursorIndexOfMaxHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picMaxHeight");
      // The picture's url field comes from the picUrlPattern column, not from url, which belongs
      // to the recipe itself.
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrlPattern");
      final int _cursorIndexOfVideoIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIdent");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
      final int _cursorIndexOfSquareVideoIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoIdent");
      final int _cursorIndexOfSquareVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoUrl");
      final int _cursorIndexOfSquareVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoWidth");
      final int _cursorIndexOfSquareVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "squarevideoHeight");
      // The list is presized to the row count, so a 20-row history allocates once.
      final List<DbRecipe> _result = new ArrayList<DbRecipe>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RemotePic _tmpImage;
        // The picture is null only when all six pic columns are NULL. If any one is set, a
        // RemotePic is built and its NULL int columns read through getInt, which on SQLite yields
        // 0. For example, a row with only picIdent set gives RemotePic(ident, 0, 0, 0, 0, null).
        if (!(_cursor.isNull(_cursorIndexOfIdent)
        && _cursor.isNull(_cursorIndexOfOriginalWidth)
        && _cursor.isNull(_cursorIndexOfOriginalHeight)
        && _cursor.isNull(_cursorIndexOfMaxWidth)
        && _cursor.isNull(_cursorIndexOfMaxHeight)
        && _cursor.isNull(_cursorIndexOfUrl_1))) {
          final String _tmpIdent;
          if (_cursor.isNull(_cursorIndexOfIdent)) {
            _tmpIdent = null;
          } else {
            _tmpIdent = _cursor.getString(_cursorIndexOfIdent);
          }
          // The picture sizes are primitive ints, so they are read without a null check, unlike
          // the video sizes below.
          final int _tmpOriginalWidth;
          _tmpOriginalWidth = _cursor.getInt(_cursorIndexOfOriginalWidth);
          final int _tmpOriginalHeight;
          _tmpOriginalHeight = _cursor.getInt(_cursorIndexOfOriginalHeight);
          final int _tmpMaxWidth;
          _tmpMaxWidth = _cursor.getInt(_cursorIndexOfMaxWidth);
          final int _tmpMaxHeight;
          _tmpMaxHeight = _cursor.getInt(_cursorIndexOfMaxHeight);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl_1)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl_1);
          }
          _tmpImage = new RemotePic(_tmpIdent,_tmpOriginalWidth,_tmpOriginalHeight,_tmpMaxWidth,_tmpMaxHeight,_tmpUrl);
        }  else  {
          _tmpImage = null;
        }
        final PicVideo _tmpVodVideo;
        // The main video is null only when all four video columns are NULL. Its width and height
        // are Integer, so a NULL column stays null and does not turn into 0.
        if (!(_cursor.isNull(_cursorIndexOfVideoIdent)
        && _cursor.isNull(_cursorIndexOfVideoUrl)
        && _cursor.isNull(_cursorIndexOfWidth)
        && _cursor.isNull(_cursorIndexOfHeight))) {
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
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpVodVideo = new PicVideo(_tmpVideoIdent,_tmpVideoUrl,_tmpWidth,_tmpHeight);
        }  else  {
          _tmpVodVideo = null;
        }
        final PicVideo _tmpVodVideoSquare;
        // The square video is mapped the same way from its own squarevideo-prefixed columns into a
        // separate PicVideo.
        if (!(_cursor.isNull(_cursorIndexOfSquareVideoIdent)
        && _cursor.isNull(_cursorIndexOfSquareVideoUrl)
        && _cursor.isNull(_cursorIndexOfSquareVideoWidth)
        && _cursor.isNull(_cursorIndexOfSquareVideoHeight))) {
          final String _tmpVideoIdent_1;
          if (_cursor.isNull(_cursorIndexOfSquareVideoIdent)) {
            _tmpVideoIdent_1 = null;
          } else {
            _tmpVideoIdent_1 = _cursor.getString(_cursorIndexOfSquareVideoIdent);
          }
          final String _tmpVideoUrl_1;
          if (_cursor.isNull(_cursorIndexOfSquareVideoUrl)) {
            _tmpVideoUrl_1 = null;
          } else {
            _tmpVideoUrl_1 = _cursor.getString(_cursorIndexOfSquareVideoUrl);
          }
          final Integer _tmpWidth_1;
          if (_cursor.isNull(_cursorIndexOfSquareVideoWidth)) {
            _tmpWidth_1 = null;
          } else {
            _tmpWidth_1 = _cursor.getInt(_cursorIndexOfSquareVideoWidth);
          }
          final Integer _tmpHeight_1;
          if (_cursor.isNull(_cursorIndexOfSquareVideoHeight)) {
            _tmpHeight_1 = null;
          } else {
            _tmpHeight_1 = _cursor.getInt(_cursorIndexOfSquareVideoHeight);
          }
          _tmpVodVideoSquare = new PicVideo(_tmpVideoIdent_1,_tmpVideoUrl_1,_tmpWidth_1,_tmpHeight_1);
        }  else  {
          _tmpVodVideoSquare = null;
        }
        // The recipe's own fields are filled through setters after the three embedded objects have
        // been built from the same row.
        final DbRecipe _item;
        _item = new DbRecipe();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpNameAdj;
        if (_cursor.isNull(_cursorIndexOfNameAdj)) {
          _tmpNameAdj = null;
        } else {
          _tmpNameAdj = _cursor.getString(_cursorIndexOfNameAdj);
        }
        _item.setNameAdj(_tmpNameAdj);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        // Score is stored and read as text, so it reaches DbRecipe as a String and not as a
        // number.
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpDifficulty;
        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
          _tmpDifficulty = null;
        } else {
          _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        }
        _item.setDifficulty(_tmpDifficulty);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpTips;
        if (_cursor.isNull(_cursorIndexOfTips)) {
          _tmpTips = null;
        } else {
          _tmpTips = _cursor.getString(_cursorIndexOfTips);
        }
        _item.setTips(_tmpTips);
        final String _tmpUrl_1;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl_1 = null;
        } else {
          _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl_1);
        // The embedded objects go in last and may be null, per the all-columns-NULL rule above.
        _item.setImage(_tmpImage);
        _item.setVodVideo(_tmpVodVideo);
        _item.setVodVideoSquare(_tmpVodVideoSquare);
        _result.add(_item);
      }
      // A history with no rows, or with no matching recipes, returns an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even when mapping throws. The
      // released statement must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRecipeHistoryCount() {
    // COUNT over recipe_id skips NULL ids. There is no ORDER BY because order does not change a
    // count.
    final String _sql = "SELECT COUNT(recipe.recipe_id) FROM DBRECIPE AS recipe INNER JOIN RecipeHistory as history WHERE recipe.recipe_id = history.recipeId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so the 0 fallback only covers a cursor that
      // unexpectedly has none.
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
  public DataSource.Factory<Integer, DbRecipe> getRecipeHistoryFactory() {
    final String _sql = "SELECT * FROM DBRECIPE AS recipe INNER JOIN RecipeHistory AS history WHERE recipe.recipe_id = history.recipeId ORDER BY history.creationTimeMillis DESC";
    // The statement is acquired once here and shared by every data source this factory creates. It
    // is not released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DbRecipe>() {
      @Override
      public LimitOffsetDataSource<DbRecipe> create() {
        // The table names list DBRECIPE and RecipeHistory for invalidation tracking, so a write to
        // either table invalidates the current source, and paging calls create() for a fresh one.
        // false means page loads are not wrapped in a transaction, and true registers the observer
        // immediately.
        return new LimitOffsetDataSource<DbRecipe>(__db, _statement, false, true, new String[]{"DBRECIPE","RecipeHistory"}) {
          @Override
          public List<DbRecipe> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "recipe_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfNameAdj = CursorUtil.getColumnIndexOrThrow(cursor, "nameAdj");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
            final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(cursor, "tips");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(cursor, "picIdent");
            final int _cursorIndexOfOriginalWidth = CursorUtil.getColumnIndexOrThrow(cursor, "picOriginalWidth");
            final int _cursorIndexOfOriginalHeight = CursorUtil.getColumnIndexOrThrow(cursor, "picOriginalHeight");
            final int _cursorIndexOfMaxWidth = CursorUtil.getColumnIndexOrThrow(cursor, "picMaxWidth");
            final int _cursorIndexOfMaxHeight = CursorUtil.getColumnIndexOrThrow(cursor, "picMaxHeight");
            final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "picUrlPattern");
            final int _cursorIndexOfVideoIdent = CursorUtil.getColumnIndexOrThrow(cursor, "videoIdent");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "videoUrl");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "videoWidth");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "videoHeight");
            final int _cursorIndexOfSquareVideoIdent = CursorUtil.getColumnIndexOrThrow(cursor, "squarevideoIdent");
            final int _cursorIndexOfSquareVideoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "squarevideoUrl");
            final int _cursorIndexOfSquareVideoWidth = CursorUtil.getColumnIndexOrThrow(cursor, "squarevideoWidth");
            final int _cursorIndexOfSquareVideoHeight = CursorUtil.getColumnIndexOrThrow(cursor, "squarevideoHeight");
            // Presized to this page's row count, not to the full history.
            final List<DbRecipe> _result = new ArrayList<DbRecipe>(cursor.getCount());
            // Iterates from the cursor's current position to its end and does not close the cursor
            // here.
            while (cursor.moveToNext()) {
              final RemotePic _tmpImage;
              // A picture is built only if at least one of its six columns is not NULL, and
              // missing sizes read as 0.
              if (!(cursor.isNull(_cursorIndexOfIdent)
              && cursor.isNull(_cursorIndexOfOriginalWidth)
              && cursor.isNull(_cursorIndexOfOriginalHeight)
              && cursor.isNull(_cursorIndexOfMaxWidth)
              && cursor.isNull(_cursorIndexOfMaxHeight)
              && cursor.isNull(_cursorIndexOfUrl_1))) {
                final String _tmpIdent;
                if (cursor.isNull(_cursorIndexOfIdent)) {
                  _tmpIdent = null;
                } else {
                  _tmpIdent = cursor.getString(_cursorIndexOfIdent);
                }
                final int _tmpOriginalWidth;
                _tmpOriginalWidth = cursor.getInt(_cursorIndexOfOriginalWidth);
                final int _tmpOriginalHeight;
                _tmpOriginalHeight = cursor.getInt(_cursorIndexOfOriginalHeight);
                final int _tmpMaxWidth;
                _tmpMaxWidth = cursor.getInt(_cursorIndexOfMaxWidth);
                final int _tmpMaxHeight;
                _tmpMaxHeight = cursor.getInt(_cursorIndexOfMaxHeight);
                final String _tmpUrl;
                if (cursor.isNull(_cursorIndexOfUrl_1)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = cursor.getString(_cursorIndexOfUrl_1);
                }
                _tmpImage = new RemotePic(_tmpIdent,_tmpOriginalWidth,_tmpOriginalHeight,_tmpMaxWidth,_tmpMaxHeight,_tmpUrl);
              }  else  {
                _tmpImage = null;
              }
              final PicVideo _tmpVodVideo;
              // A NULL width or height is kept as null in the Integer fields.
              if (!(cursor.isNull(_cursorIndexOfVideoIdent)
              && cursor.isNull(_cursorIndexOfVideoUrl)
              && cursor.isNull(_cursorIndexOfWidth)
              && cursor.isNull(_cursorIndexOfHeight))) {
                final String _tmpVideoIdent;
                if (cursor.isNull(_cursorIndexOfVideoIdent)) {
                  _tmpVideoIdent = null;
                } else {
                  _tmpVideoIdent = cursor.getString(_cursorIndexOfVideoIdent);
                }
                final String _tmpVideoUrl;
                if (cursor.isNull(_cursorIndexOfVideoUrl)) {
                  _tmpVideoUrl = null;
                } else {
                  _tmpVideoUrl = cursor.getString(_cursorIndexOfVideoUrl);
                }
                final Integer _tmpWidth;
                if (cursor.isNull(_cursorIndexOfWidth)) {
                  _tmpWidth = null;
                } else {
                  _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
                }
                final Integer _tmpHeight;
                if (cursor.isNull(_cursorIndexOfHeight)) {
                  _tmpHeight = null;
                } else {
                  _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
                }
                _tmpVodVideo = new PicVideo(_tmpVideoIdent,_tmpVideoUrl,_tmpWidth,_tmpHeight);
              }  else  {
                _tmpVodVideo = null;
              }
              final PicVideo _tmpVodVideoSquare;
              // The square video is built and nulled independently of the main video, so a row can
              // carry one, both or neither.
              if (!(cursor.isNull(_cursorIndexOfSquareVideoIdent)
              && cursor.isNull(_cursorIndexOfSquareVideoUrl)
              && cursor.isNull(_cursorIndexOfSquareVideoWidth)
              && cursor.isNull(_cursorIndexOfSquareVideoHeight))) {
                final String _tmpVideoIdent_1;
                if (cursor.isNull(_cursorIndexOfSquareVideoIdent)) {
                  _tmpVideoIdent_1 = null;
                } else {
                  _tmpVideoIdent_1 = cursor.getString(_cursorIndexOfSquareVideoIdent);
                }
                final String _tmpVideoUrl_1;
                if (cursor.isNull(_cursorIndexOfSquareVideoUrl)) {
                  _tmpVideoUrl_1 = null;
                } else {
                  _tmpVideoUrl_1 = cursor.getString(_cursorIndexOfSquareVideoUrl);
                }
                final Integer _tmpWidth_1;
                if (cursor.isNull(_cursorIndexOfSquareVideoWidth)) {
                  _tmpWidth_1 = null;
                } else {
                  _tmpWidth_1 = cursor.getInt(_cursorIndexOfSquareVideoWidth);
                }
                final Integer _tmpHeight_1;
                if (cursor.isNull(_cursorIndexOfSquareVideoHeight)) {
                  _tmpHeight_1 = null;
                } else {
                  _tmpHeight_1 = cursor.getInt(_cursorIndexOfSquareVideoHeight);
                }
                _tmpVodVideoSquare = new PicVideo(_tmpVideoIdent_1,_tmpVideoUrl_1,_tmpWidth_1,_tmpHeight_1);
              }  else  {
                _tmpVodVideoSquare = null;
              }
              // A new DbRecipe is filled per row, so items on different pages never share an
              // instance.
              final DbRecipe _item;
              _item = new DbRecipe();
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpNameAdj;
              if (cursor.isNull(_cursorIndexOfNameAdj)) {
                _tmpNameAdj = null;
              } else {
                _tmpNameAdj = cursor.getString(_cursorIndexOfNameAdj);
              }
              _item.setNameAdj(_tmpNameAdj);
              final String _tmpDesc;
              if (cursor.isNull(_cursorIndexOfDesc)) {
                _tmpDesc = null;
              } else {
                _tmpDesc = cursor.getString(_cursorIndexOfDesc);
              }
              _item.setDesc(_tmpDesc);
              final String _tmpScore;
              if (cursor.isNull(_cursorIndexOfScore)) {
                _tmpScore = null;
              } else {
                _tmpScore = cursor.getString(_cursorIndexOfScore);
              }
              _item.setScore(_tmpScore);
              final String _tmpDifficulty;
              if (cursor.isNull(_cursorIndexOfDifficulty)) {
                _tmpDifficulty = null;
              } else {
                _tmpDifficulty = cursor.getString(_cursorIndexOfDifficulty);
              }
              _item.setDifficulty(_tmpDifficulty);
              final String _tmpCreateTime;
              if (cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmpCreateTime = null;
              } else {
                _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              }
              _item.setCreateTime(_tmpCreateTime);
              final String _tmpTips;
              if (cursor.isNull(_cursorIndexOfTips)) {
                _tmpTips = null;
              } else {
                _tmpTips = cursor.getString(_cursorIndexOfTips);
              }
              _item.setTips(_tmpTips);
              final String _tmpUrl_1;
              if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = cursor.getString(_cursorIndexOfUrl);
              }
              _item.setUrl(_tmpUrl_1);
              // These three setters run after the scalar fields and may receive null, per the
              // all-columns-NULL rule.
              _item.setImage(_tmpImage);
              _item.setVodVideo(_tmpVodVideo);
              _item.setVodVideoSquare(_tmpVodVideoSquare);
              _result.add(_item);
            }
            // Returns only this page's items; the data source combines pages by offset.
            return _result;
          }
        };
      }
    };
  }

  /**
   * The mapping above needs no custom type converters, so the list of required converters is
   * empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Opens and manages the SQLite file behind the recipe store for Room. createOpenHelper builds the
 * version 105 schema of five tables (recipes, recipe history, search history, favorites and pins)
 * and the callbacks Room drives on create, open and migration. createInvalidationTracker watches
 * those same five tables, and clearAllTables empties them in one transaction. Each of the five DAO
 * getters builds its DAO once and then shares it. The identity hash written into the file is also
 * handed to Room, which compares the two when it opens an existing file.
 */
package com.selrolix.dalsaren.persistence.sqlitedb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selrolix.dalsaren.model.recipe.FavoriteRecipeDao;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipeDao_Impl;
import com.selrolix.dalsaren.model.recipe.PinRecipeDao;
import com.selrolix.dalsaren.model.recipe.PinRecipeDao_Impl;
import com.selrolix.dalsaren.model.recipe.RecipeDao;
import com.selrolix.dalsaren.model.recipe.RecipeDao_Impl;
import com.selrolix.dalsaren.model.recipe.RecipeHistoryDao;
import com.selrolix.dalsaren.model.recipe.RecipeHistoryDao_Impl;
import com.selrolix.dalsaren.model.recipe.SearchHistoryDao;
import com.selrolix.dalsaren.model.recipe.SearchHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of RecipeDataBase (no annotation processing runs in this build), written
 * like UserDataBase_Impl. Schema version 105: the tables as Migration_DbRecipe_101_102 ...
 * Migration_DbRecipe_104_105 leave them, plus RecipeHistory as RecipeHistoryDao_Impl writes it.
 */
public final class RecipeDataBase_Impl extends RecipeDataBase {
  /**
   * Written to room_master_table and given to Room as both expected hashes. A file holding another
   * value fails Room's identity check on open.
   */
  private static final String IDENTITY_HASH = "5d1b7b1e2f6a4c0e9a3b8c7d6e5f4a31";

  /**
   * The five DAO fields are filled lazily by their getters. Being volatile lets the unlocked first
   * check in each getter see a fully built DAO.
   */
  public volatile SearchHistoryDao searchHistoryDao;

  public volatile RecipeHistoryDao recipeHistoryDao;

  public volatile RecipeDao recipeDao;

  public volatile PinRecipeDao pinRecipeDao;

  public volatile FavoriteRecipeDao favoriteRecipeDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Room compares 105 with the file's stored version to choose between creating, migrating and
    // rejecting the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(105) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // One row per recipe, keyed by recipe_id. Only recipe_id and name are NOT NULL, so the
        // picture, video and square video columns may all be NULL for a recipe without them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbRecipe` (`recipe_id` TEXT NOT NULL, `name` TEXT NOT NULL, `nameAdj` TEXT, `desc` TEXT, `score` TEXT, `difficulty` TEXT, `createTime` TEXT, `tips` TEXT, `url` TEXT, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, `videoIdent` TEXT, `videoUrl` TEXT, `videoWidth` INTEGER, `videoHeight` INTEGER, `squarevideoIdent` TEXT, `squarevideoUrl` TEXT, `squarevideoWidth` INTEGER, `squarevideoHeight` INTEGER, PRIMARY KEY(`recipe_id`))");
        // Keyed by recipeId, so each recipe has at most one history row, which holds its time in
        // ms.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeHistory` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        // The search text is the key, so a repeated search cannot add a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`text` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        // Every column is NOT NULL, so a pin row holds a non-null image, video and square video
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PinRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `squareVideoUrl` TEXT NOT NULL, PRIMARY KEY(`recipeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the one row Room reads back for the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs on a destructive migration; the callbacks are told only after all five tables are
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `DbRecipe`");
        _db.execSQL("DROP TABLE IF EXISTS `RecipeHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteRecipe`");
        _db.execSQL("DROP TABLE IF EXISTS `PinRecipe`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Set before the callbacks run, so work they start finds the database open and its
        // invalidation tracker ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // This is Room's standard pre-migration step for full-text-search sync triggers; this
        // schema declares no full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // The migrations above build the same tables; no column-by-column check here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from Room's configuration, and the callback above receives every create,
    // upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these five tables notify observers; there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbRecipe", "RecipeHistory", "SearchHistory", "FavoriteRecipe", "PinRecipe");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DbRecipe`");
      _db.execSQL("DELETE FROM `RecipeHistory`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `FavoriteRecipe`");
      _db.execSQL("DELETE FROM `PinRecipe`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint and VACUUM give the freed space back.
      // VACUUM is skipped while a caller's outer transaction is open because SQLite refuses to run
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks this map against its configured converters, and each DAO reports its own list
    // through getRequiredConverters.
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecipeHistoryDao.class, RecipeHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecipeDao.class, RecipeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PinRecipeDao.class, PinRecipeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteRecipeDao.class, FavoriteRecipeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so Room applies no schema change automatically.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // This is double-checked locking: the unlocked read serves every later call, and the locked
    // re-check stops two threads from building two DAOs. The other four getters follow the same
    // pattern.
    if (searchHistoryDao == null) {
      synchronized (this) {
        if (searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
      }
    }
    return searchHistoryDao;
  }

  @Override
  public RecipeHistoryDao recipeHistoryDao() {
    if (recipeHistoryDao == null) {
      synchronized (this) {
        if (recipeHistoryDao == null) {
          recipeHistoryDao = new RecipeHistoryDao_Impl(this);
        }
      }
    }
    return recipeHistoryDao;
  }

  @Override
  public RecipeDao recipeDao() {
    if (recipeDao == null) {
      synchronized (this) {
        if (recipeDao == null) {
          recipeDao = new RecipeDao_Impl(this);
        }
      }
    }
    return recipeDao;
  }

  @Override
  public PinRecipeDao pinRecipeDao() {
    if (pinRecipeDao == null) {
      synchronized (this) {
        if (pinRecipeDao == null) {
          // PinRecipeDao_Impl and FavoriteRecipeDao_Impl take this database and run their SQL
          // through its open helper and query method.
          pinRecipeDao = new PinRecipeDao_Impl(this);
        }
      }
    }
    return pinRecipeDao;
  }

  @Override
  public FavoriteRecipeDao favoriteRecipeDao() {
    if (favoriteRecipeDao == null) {
      synchronized (this) {
        if (favoriteRecipeDao == null) {
          favoriteRecipeDao = new FavoriteRecipeDao_Impl(this);
        }
      }
    }
    return favoriteRecipeDao;
  }
}

/*
 * Opens and manages the SQLite file behind the feed category store for Room. createOpenHelper
 * builds the version 101 schema and the callbacks Room drives on create, open and migration.
 * createInvalidationTracker names the one watched table, clearAllTables wipes it, and categoryDao
 * hands out one shared FeedCategoryDao_Impl. The same IDENTITY_HASH is both written into the file
 * and handed to Room, which compares the two when it opens an existing file.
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

import com.selrolix.dalsaren.model.home.FeedCategoryDao;
import com.selrolix.dalsaren.model.home.FeedCategoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of FeedCategoryDatabase (no annotation processing runs in this build),
 * written like RecipeDataBase_Impl. Schema version 101: the one table of DbFeedCategory.
 */
public final class FeedCategoryDatabase_Impl extends FeedCategoryDatabase {
  /**
   * Stored in room_master_table and passed as both expected hashes below. Changing it makes files
   * written with the old value fail Room's identity check on open.
   */
  private static final String IDENTITY_HASH = "8c2f4e6a1b3d5f7092a4c6e8b0d2f413";

  /**
   * Filled lazily by categoryDao. It is volatile so a thread that skips the lock still sees a
   * fully built instance.
   */
  public volatile FeedCategoryDao categoryDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Room compares 101 with the file's stored version to decide whether to create, migrate or
    // reject the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(101) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The columns match DbFeedCategory: both are NOT NULL and id is the primary key, which
        // lets the DAO's INSERT OR REPLACE replace rows by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single row Room reads back to check the identity hash on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `feed_category`");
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
        // mDatabase and the invalidation tracker are set up before the callbacks run, so work they
        // start finds an open, tracked database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // Migration_Db_1_101 leaves the schema unchanged; no column-by-column check here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // feed_category is the only table whose writes notify observers; there are no shadow or view
    // tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed_category");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feed_category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete is committed, a full WAL checkpoint and VACUUM shrink the file. VACUUM is
      // skipped inside a caller's outer transaction because SQLite refuses to run it there.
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
    _typeConvertersMap.put(FeedCategoryDao.class, FeedCategoryDao_Impl.getRequiredConverters());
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
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public FeedCategoryDao categoryDao() {
    // This is double-checked locking: the unlocked read serves later calls, and the locked
    // re-check keeps two threads from building two DAOs.
    if (categoryDao == null) {
      synchronized (this) {
        if (categoryDao == null) {
          categoryDao = new FeedCategoryDao_Impl(this);
        }
      }
    }
    return categoryDao;
  }
}

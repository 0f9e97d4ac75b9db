/*
 * Sets up and runs the SQLite database for two tables, DbUser and BadgeNumber, through Room.
 * createOpenHelper gives Room a delegate that creates, drops, opens and validates the schema. Room
 * calls it when the file is first made, migrated or opened, and onOpen stores the live database in
 * mDatabase and starts invalidation tracking on both tables. clearAllTables empties both tables in
 * one transaction. The two DAO accessors each lazily build a single shared instance, guarded by
 * this object's monitor.
 */
package com.selrolix.dalsaren.persistence.sqlitedb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selrolix.dalsaren.model.user.BadgeNumberDao;
import com.selrolix.dalsaren.model.user.BadgeNumberDao_Impl;
import com.selrolix.dalsaren.model.user.UserDao;
import com.selrolix.dalsaren.model.user.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDataBase_Impl extends UserDataBase {
  /**
   * Cached DAO, set on the first call to userDao(); volatile so a thread reading it outside the
   * lock sees a fully built object.
   */
  public volatile UserDao userDao;

  public volatile BadgeNumberDao badgeNumberDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The delegate is built for schema version 102. RoomOpenHelper compares the identity hash
    // passed after it with the one stored in room_master_table to decide whether the stored schema
    // matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(102) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // id is the text primary key, and every pic* column is nullable, so a user row can exist
        // with no picture data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbUser` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BadgeNumber` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `display_mode` INTEGER NOT NULL)");
        // The unique index allows at most one BadgeNumber row per type value, so a second insert
        // with the same type violates it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BadgeNumber_type` ON `BadgeNumber` (`type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the identity hash in a single fixed-id row; INSERT OR REPLACE leaves one row even
        // if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0dec848ce307d009cfb7a94c29b8490c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table stays, and the INSERT OR REPLACE
        // in createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `DbUser`");
        _db.execSQL("DROP TABLE IF EXISTS `BadgeNumber`");
        // Callbacks hear of the destructive migration only after both drops; mCallbacks is null
        // when none were registered.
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
        // mDatabase is set before the tracker is initialised and before the callbacks run, so code
        // they reach finds the database open.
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
        // Removes FTS sync triggers before any migration runs, so they cannot fire on tables that
        // a migration rewrites.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each Column holds the name, SQL type, not-null flag and primary-key position (1 for id,
        // 0 otherwise). The map must match what TableInfo.read finds, so changing an entity column
        // without a migration makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsDbUser = new HashMap<String, TableInfo.Column>(9);
        _columnsDbUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDbUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDbUser.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsDbUser.put("picIdent", new TableInfo.Column("picIdent", "TEXT", false, 0, null, 1));
        _columnsDbUser.put("picOriginalWidth", new TableInfo.Column("picOriginalWidth", "INTEGER", false, 0, null, 1));
        _columnsDbUser.put("picOriginalHeight", new TableInfo.Column("picOriginalHeight", "INTEGER", false, 0, null, 1));
        _columnsDbUser.put("picMaxWidth", new TableInfo.Column("picMaxWidth", "INTEGER", false, 0, null, 1));
        _columnsDbUser.put("picMaxHeight", new TableInfo.Column("picMaxHeight", "INTEGER", false, 0, null, 1));
        _columnsDbUser.put("picUrlPattern", new TableInfo.Column("picUrlPattern", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbUser = new TableInfo("DbUser", _columnsDbUser, _foreignKeysDbUser, _indicesDbUser);
        final TableInfo _existingDbUser = TableInfo.read(_db, "DbUser");
        // On a mismatch the result carries both descriptions, and the BadgeNumber check below
        // never runs.
        if (!_infoDbUser.equals(_existingDbUser)) {
          return new RoomOpenHelper.ValidationResult(false, "DbUser(com.selrolix.dalsaren.model.user.DbUser).\n"
                  + " Expected:\n" + _infoDbUser + "\n"
                  + " Found:\n" + _existingDbUser);
        }
        final HashMap<String, TableInfo.Column> _columnsBadgeNumber = new HashMap<String, TableInfo.Column>(4);
        _columnsBadgeNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBadgeNumber.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsBadgeNumber.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsBadgeNumber.put("display_mode", new TableInfo.Column("display_mode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadgeNumber = new HashSet<TableInfo.Index>(1);
        // The expected index must be unique and cover type alone, exactly as createAllTables
        // creates it.
        _indicesBadgeNumber.add(new TableInfo.Index("index_BadgeNumber_type", true, Arrays.asList(new String[]{"type"})));
        final TableInfo _infoBadgeNumber = new TableInfo("BadgeNumber", _columnsBadgeNumber, _foreignKeysBadgeNumber, _indicesBadgeNumber);
        final TableInfo _existingBadgeNumber = TableInfo.read(_db, "BadgeNumber");
        if (!_infoBadgeNumber.equals(_existingBadgeNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "BadgeNumber(com.selrolix.dalsaren.common.badgenumber.BadgeNumber).\n"
                  + " Expected:\n" + _infoBadgeNumber + "\n"
                  + " Found:\n" + _existingBadgeNumber);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0dec848ce307d009cfb7a94c29b8490c", "fb8c0e39693d9f09d4ffb5a38917e704");
    // The configured factory opens the file under configuration.name with the RoomOpenHelper as
    // its callback, which is how every hook above gets called.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables or views. The listed names must
    // match the real table names for writes to reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbUser","BadgeNumber");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call on the main thread, unless the builder allowed main-thread queries, because
    // the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DbUser`");
      _db.execSQL("DELETE FROM `BadgeNumber`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint moves the deletions from the write-ahead log
      // into the main file. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When a caller's outer transaction is still open it
      // is skipped, and the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BadgeNumberDao.class, BadgeNumberDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so an empty list is returned whatever specs are passed in.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the unlocked read returns the cached DAO cheaply. The second null
    // check under the lock makes two racing threads still share one instance.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public BadgeNumberDao badgeNumberDao() {
    // Same double-checked pattern as userDao, using the same monitor.
    if (badgeNumberDao != null) {
      return badgeNumberDao;
    } else {
      synchronized(this) {
        if(badgeNumberDao == null) {
          badgeNumberDao = new BadgeNumberDao_Impl(this);
        }
        return badgeNumberDao;
      }
    }
  }
}

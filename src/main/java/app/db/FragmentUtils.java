/*
 * Describes the schema of two tables, DbUser and BadgeNumber, to Room's open helper, which creates
 * them on a new database, drops them, and checks after migrations that the tables on disk match
 * the expected columns and indices. On open, the database is handed to the UserDataBase_Impl
 * instance held in userDataBase before that instance's open callbacks run. On create, the create
 * callbacks are forwarded the same way. Any schema mismatch found during validation stops the
 * process with an exception rather than letting the app run on a wrong layout.
 */
package app.db;

import com.selrolix.dalsaren.persistence.sqlitedb.UserDataBase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class FragmentUtils extends RoomOpenHelper.Delegate {
  /**
   * Database object whose internal state onOpen fills in and whose callback lists onOpen and
   * onCreate walk.
   */
  public final UserDataBase_Impl userDataBase;

  /**
   * The version goes to the Room delegate and is the schema version this table layout belongs to.
   */
  public FragmentUtils(UserDataBase_Impl userDataBase, int version) {
    super(version);
    this.userDataBase = userDataBase;
  }

  @Override
  public void validateMigration(SupportSQLiteDatabase db) {
    // Each Column takes a name, a SQL type, a not-null flag and a primary key position, where 0
    // means the column is not part of the key; for example, id is TEXT, not null, and the first
    // key column.
    final HashMap<String, TableInfo.Column> DbUser = new HashMap<String, TableInfo.Column>(9);
    DbUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
    DbUser.put("name", new TableInfo.Column("name", "TEXT", true, 0));
    DbUser.put("desc", new TableInfo.Column("desc", "TEXT", true, 0));
    DbUser.put("picIdent", new TableInfo.Column("picIdent", "TEXT", false, 0));
    DbUser.put("picOriginalWidth", new TableInfo.Column("picOriginalWidth", "INTEGER", false, 0));
    DbUser.put("picOriginalHeight", new TableInfo.Column("picOriginalHeight", "INTEGER", false, 0));
    DbUser.put("picMaxWidth", new TableInfo.Column("picMaxWidth", "INTEGER", false, 0));
    DbUser.put("picMaxHeight", new TableInfo.Column("picMaxHeight", "INTEGER", false, 0));
    DbUser.put("picUrlPattern", new TableInfo.Column("picUrlPattern", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysDbUser = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesDbUser = new HashSet<TableInfo.Index>(0);
    // No foreign keys or indices are expected on DbUser, so any extra index on disk also fails the
    // check below.
    final TableInfo _infoDbUser = new TableInfo("DbUser", DbUser, _foreignKeysDbUser, _indicesDbUser);
    final TableInfo _existingDbUser = TableInfo.read(db, "DbUser");
    // The comparison covers the table name, columns, foreign keys and indices; the message prints
    // both layouts so the difference can be read off.
    if (! _infoDbUser.equals(_existingDbUser)) {
      throw new IllegalStateException("Migration didn't properly handle DbUser(com.selrolix.dalsaren.model.user.DbUser).\n"
              + " Expected:\n" + _infoDbUser + "\n"
              + " Found:\n" + _existingDbUser);
    }
    final HashMap<String, TableInfo.Column> BadgeNumber = new HashMap<String, TableInfo.Column>(4);
    BadgeNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    BadgeNumber.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    BadgeNumber.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
    BadgeNumber.put("display_mode", new TableInfo.Column("display_mode", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeNumber = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesBadgeNumber = new HashSet<TableInfo.Index>(1);
    // A unique index on type allows at most one BadgeNumber row per type value.
    _indicesBadgeNumber.add(new TableInfo.Index("index_BadgeNumber_type", true, Arrays.asList("type")));
    final TableInfo _infoBadgeNumber = new TableInfo("BadgeNumber", BadgeNumber, _foreignKeysBadgeNumber, _indicesBadgeNumber);
    final TableInfo _existingBadgeNumber = TableInfo.read(db, "BadgeNumber");
    if (! _infoBadgeNumber.equals(_existingBadgeNumber)) {
      throw new IllegalStateException("Migration didn't properly handle BadgeNumber(com.selrolix.dalsaren.common.badgenumber.BadgeNumber).\n"
              + " Expected:\n" + _infoBadgeNumber + "\n"
              + " Found:\n" + _existingBadgeNumber);
    }
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    // IF EXISTS keeps dropping from failing when a table is already absent.
    db.execSQL("DROP TABLE IF EXISTS `DbUser`");
    db.execSQL("DROP TABLE IF EXISTS `BadgeNumber`");
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `DbUser` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, PRIMARY KEY(`id`))");
    // AUTOINCREMENT makes SQLite assign the id on insert, never reusing a previously used id.
    db.execSQL("CREATE TABLE IF NOT EXISTS `BadgeNumber` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `display_mode` INTEGER NOT NULL)");
    // The index needs its table, so this runs after the BadgeNumber table is created.
    db.execSQL("CREATE UNIQUE INDEX `index_BadgeNumber_type` ON `BadgeNumber` (`type`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed id keeps a single row holding the schema identity hash that
    // Room compares on later opens.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0dec848ce307d009cfb7a94c29b8490c\")");
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // The database is stored and the invalidation tracker set up before any callback runs, so
    // callbacks see a ready instance.
    UserDataBase_Impl.internalSetDatabase(userDataBase, db);
    UserDataBase_Impl.internalInitInvalidationTracker(userDataBase, db);
    // Notify every registered database callback that the database was opened
    if (UserDataBase_Impl.getCallbacks(userDataBase) != null) {
      // The list size is read once, before the loop starts.
      int size = UserDataBase_Impl.getCallbacksList(userDataBase).size();
      for (int i = 0; i < size; i++) {
        UserDataBase_Impl.getCallbacksToOpen(userDataBase).get(i).onOpen(db);
      }
    }
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    // Notify every registered database callback that the database was created
    if (UserDataBase_Impl.getCreateCallbacks(userDataBase) != null) {
      int size = UserDataBase_Impl.getCreateCallbacksList(userDataBase).size();
      for (int i = 0; i < size; i++) {
        UserDataBase_Impl.getCallbacksToCreate(userDataBase).get(i).onCreate(db);
      }
    }
  }
}

/*
 * Supplies the Room open-helper hooks for a database holding one FeedCategory table with text id
 * and name columns. createAllTables builds the schema, onCreate and onOpen forward to callbacks
 * kept on the database object given at construction, and validateMigration checks the live table
 * against the expected schema. All hooks share that one database reference.
 */
package app.data.db.feed.category;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selrolix.dalsaren.persistence.sqlitedb.FeedCategoryDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class Companion extends RoomOpenHelper.Delegate {
    public final FeedCategoryDatabase_Impl database;

    /**
     * version goes to the Delegate base as the schema version, and the database reference is the
     * object whose callbacks and tracker the hooks drive.
     */
    public Companion(FeedCategoryDatabase_Impl feedCategoryDatabase_Impl, int version) {
        super(version);
        this.database = feedCategoryDatabase_Impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase routerrr) {
        routerrr.execSQL("CREATE TABLE IF NOT EXISTS `FeedCategory` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        routerrr.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in Room's master table, and INSERT OR REPLACE keeps that
        // single row current.
        routerrr.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f330c92ebd596cb2ca7bc62b31fe9a6c\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase routerrr) {
        // Only FeedCategory is dropped, and the master table row stays.
        routerrr.execSQL("DROP TABLE IF EXISTS `FeedCategory`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase routerrr) {
        if (FeedCategoryDatabase_Impl.callbacksToCheckOnCreate(this.database) != null) {
            int size = FeedCategoryDatabase_Impl.callbacksToCountOnCreate(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) FeedCategoryDatabase_Impl.callbacksToRunOnCreate(this.database).get(i)).onCreate(routerrr);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase routerrr) {
        // The opened connection is attached first, so the tracker setup and callbacks that follow
        // run against it.
        FeedCategoryDatabase_Impl.setDatabase(this.database, routerrr);
        FeedCategoryDatabase_Impl.initInvalidationTracker(this.database, routerrr);
        if (FeedCategoryDatabase_Impl.callbacksToCheckOnOpen(this.database) != null) {
            int size = FeedCategoryDatabase_Impl.callbacksToCountOnOpen(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) FeedCategoryDatabase_Impl.callbacksToRunOnOpen(this.database).get(i)).onOpen(routerrr);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase routerrr) {
        HashMap hashMap = new HashMap(2);
        // The last argument is the primary-key position: id is key column 1 and name, at 0, is
        // outside the key, while true marks NOT NULL as in the CREATE statement.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        TableInfo routerrr2 = new TableInfo("FeedCategory", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(routerrr, "FeedCategory");
        // Any difference in columns, types, nullability or key position throws, and the message
        // shows both schemas.
        if (routerrr2.equals(read)) {
            return;
        }
        throw new IllegalStateException("Migration didn't properly handle FeedCategory(com.selrolix.dalsaren.model.home.FeedCategory).\n Expected:\n" + routerrr2 + "\n Found:\n" + read);
    }
}

/*
 * Defines the database schema for a Room database of recipes, users, search history, favourites
 * and pinned recipes, and checks that an upgraded file still matches it. RoomOpenHelper drives
 * this delegate: it calls createAllTables for a new file, dropAllTables when the old tables are
 * discarded, and validateMigration after migrations to compare every table with the expected
 * layout. onOpen and onCreate pass the raw SupportSQLiteDatabase to the shared database instance
 * and then notify its registered callbacks in list order. The CREATE statements, the identity hash
 * and the column maps in validateMigration describe the same schema, so a change to one needs the
 * same change in the others.
 */
package app.db.local.room.schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selrolix.dalsaren.persistence.sqlitedb.RecipeDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open-helper delegate bound to one database instance, which receives the opened handle and
 * whose callbacks it notifies.
 */
public class BannerVideoPresenter extends RoomOpenHelper.Delegate {
    /**
     * The database instance shared by onOpen and onCreate; its callback lists and handle are
     * reached through static accessors on its class.
     */
    public final RecipeDataBase_Impl database;

    /**
     * The version goes to RoomOpenHelper, which compares it with the version stored in the file to
     * decide between creating the tables, migrating them or opening them as they are.
     */
    public BannerVideoPresenter(RecipeDataBase_Impl db, int version) {
        super(version);
        this.database = db;
    }

    /**
     * Builds the full schema from scratch; IF NOT EXISTS makes each statement a no-op for any
     * table that is already present.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Only id and name reject NULL; the picture and video size columns are nullable INTEGERs,
        // so a recipe may be stored with no picture or video data at all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DbRecipe` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `nameAdj` TEXT, `desc` TEXT, `score` TEXT, `difficulty` TEXT, `createTime` TEXT, `tips` TEXT, `url` TEXT, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, `videoIdent` TEXT, `videoUrl` TEXT, `videoWidth` INTEGER, `videoHeight` INTEGER, `squarevideoIdent` TEXT, `squarevideoUrl` TEXT, `squarevideoWidth` INTEGER, `squarevideoHeight` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by recipeId, so each recipe has at most one history row, carrying the time it was
        // recorded in milliseconds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeHistory` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DbUser` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, PRIMARY KEY(`id`))");
        // The search text itself is the primary key, so the same text can appear only once in the
        // history.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`text` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        // Unlike DbRecipe, every PinRecipe column is NOT NULL, and its square video column is
        // spelt squareVideoUrl rather than squarevideoUrl; validateMigration expects these exact
        // spellings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PinRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `squareVideoUrl` TEXT NOT NULL, PRIMARY KEY(`recipeId`))");
        // Holds the schema identity hash, which RoomOpenHelper reads when opening to detect a
        // schema that differs from the one this code expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id together with INSERT OR REPLACE keeps exactly one row, overwriting the
        // stored hash instead of adding a second.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f82726f25882e65b0f0f2c089cb19b5a\")");
    }

    /**
     * Removes the six app tables but leaves room_master_table in place; createAllTables rewrites
     * its hash row when the tables are rebuilt.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DbRecipe`");
        db.execSQL("DROP TABLE IF EXISTS `RecipeHistory`");
        db.execSQL("DROP TABLE IF EXISTS `DbUser`");
        db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        db.execSQL("DROP TABLE IF EXISTS `FavoriteRecipe`");
        db.execSQL("DROP TABLE IF EXISTS `PinRecipe`");
    }

    /**
     * Runs each time the file is opened, after any create or migration step.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The handle is passed to the database instance before any open callback runs, so those
        // callbacks already see it set.
        RecipeDataBase_Impl.setDatabase(database, db);
        // Change tracking is set up on the same handle before the callbacks run, so writes made
        // inside an onOpen callback happen after it is ready.
        RecipeDataBase_Impl.initInvalidationTracker(database, db);
        // Notify the registered database callbacks that the database was opened
        if (RecipeDataBase_Impl.getCallbacksOnOpenCheck(database) != null) {
            // The callback count is read once before the loop; with two callbacks, index 0 is
            // notified and then index 1, each with the same handle.
            int _size = RecipeDataBase_Impl.getCallbacksOnOpenSize(database).size();
            for (int _i = 0; _i < _size; _i ++) {
                RecipeDataBase_Impl.getCallbacksOnOpen(database).get(_i).onOpen(db);
            }
        }
    }

    /**
     * Called only when the file is first created, after createAllTables; when no callback list is
     * present, nothing is notified.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Notify the registered database callbacks that the database was created
        if (RecipeDataBase_Impl.getCallbacksOnCreateCheck(database) != null) {
            // Same pattern as onOpen: the count is read once, then each index is notified in order
            // with the new database handle.
            int _size = RecipeDataBase_Impl.getCallbacksOnCreateSize(database).size();
            for (int _i = 0; _i < _size; _i ++) {
                RecipeDataBase_Impl.getCallbacksOnCreate(database).get(_i).onCreate(db);
            }
        }
    }

    // Compares every table's expected schema with the one found in the database
    @Override
    public void validateMigration(SupportSQLiteDatabase db) {
        // Each map starts with a capacity equal to the table's column count; DbRecipe has 23
        // columns, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDbRecipe = new HashMap<String, TableInfo.Column>(23);
        // The last constructor argument is the column's position in the primary key: 1 marks id as
        // the single key column, 0 marks a column outside the key.
        _columnsDbRecipe.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDbRecipe.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDbRecipe.put("nameAdj", new TableInfo.Column("nameAdj", "TEXT", false, 0));
        _columnsDbRecipe.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsDbRecipe.put("score", new TableInfo.Column("score", "TEXT", false, 0));
        _columnsDbRecipe.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0));
        _columnsDbRecipe.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsDbRecipe.put("tips", new TableInfo.Column("tips", "TEXT", false, 0));
        _columnsDbRecipe.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDbRecipe.put("picIdent", new TableInfo.Column("picIdent", "TEXT", false, 0));
        _columnsDbRecipe.put("picOriginalWidth", new TableInfo.Column("picOriginalWidth", "INTEGER", false, 0));
        _columnsDbRecipe.put("picOriginalHeight", new TableInfo.Column("picOriginalHeight", "INTEGER", false, 0));
        _columnsDbRecipe.put("picMaxWidth", new TableInfo.Column("picMaxWidth", "INTEGER", false, 0));
        _columnsDbRecipe.put("picMaxHeight", new TableInfo.Column("picMaxHeight", "INTEGER", false, 0));
        _columnsDbRecipe.put("picUrlPattern", new TableInfo.Column("picUrlPattern", "TEXT", false, 0));
        _columnsDbRecipe.put("videoIdent", new TableInfo.Column("videoIdent", "TEXT", false, 0));
        _columnsDbRecipe.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsDbRecipe.put("videoWidth", new TableInfo.Column("videoWidth", "INTEGER", false, 0));
        _columnsDbRecipe.put("videoHeight", new TableInfo.Column("videoHeight", "INTEGER", false, 0));
        _columnsDbRecipe.put("squarevideoIdent", new TableInfo.Column("squarevideoIdent", "TEXT", false, 0));
        _columnsDbRecipe.put("squarevideoUrl", new TableInfo.Column("squarevideoUrl", "TEXT", false, 0));
        _columnsDbRecipe.put("squarevideoWidth", new TableInfo.Column("squarevideoWidth", "INTEGER", false, 0));
        _columnsDbRecipe.put("squarevideoHeight", new TableInfo.Column("squarevideoHeight", "INTEGER", false, 0));
        // No foreign keys or indices are declared for any table, so every expected description
        // carries two empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbRecipe = new TableInfo("DbRecipe", _columnsDbRecipe, _foreignKeysDbRecipe, _indicesDbRecipe);
        // Reads the table as it actually exists in the file, including column names, types, NOT
        // NULL flags and key positions.
        final TableInfo _existingDbRecipe = TableInfo.read(db, "DbRecipe");
        // Any difference from the expected description, such as a missing column, a changed type
        // or a column that allows NULL when it should not, fails the check.
        if (! _infoDbRecipe.equals(_existingDbRecipe)) {
            // The thrown message prints both descriptions so the mismatching column can be found;
            // the exception stops the database from opening with a schema the rest of the code
            // does not expect.
            throw new IllegalStateException("Migration didn't properly handle DbRecipe(com.selrolix.dalsaren.model.recipe.DbRecipe).\n"
                    + " Expected:\n" + _infoDbRecipe + "\n"
                    + " Found:\n" + _existingDbRecipe);
        }
        // RecipeHistory expects two columns, and creationTimeMillis must be a non-null INTEGER, as
        // in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRecipeHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsRecipeHistory.put("recipeId", new TableInfo.Column("recipeId", "TEXT", true, 1));
        _columnsRecipeHistory.put("creationTimeMillis", new TableInfo.Column("creationTimeMillis", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipeHistory = new TableInfo("RecipeHistory", _columnsRecipeHistory, _foreignKeysRecipeHistory, _indicesRecipeHistory);
        final TableInfo _existingRecipeHistory = TableInfo.read(db, "RecipeHistory");
        if (! _infoRecipeHistory.equals(_existingRecipeHistory)) {
            throw new IllegalStateException("Migration didn't properly handle RecipeHistory(com.selrolix.dalsaren.model.recipe.RecipeHistory).\n"
                    + " Expected:\n" + _infoRecipeHistory + "\n"
                    + " Found:\n" + _existingRecipeHistory);
        }
        // DbUser expects nine columns; unlike in DbRecipe, desc is NOT NULL here, so a migration
        // that adds it as nullable fails this check.
        final HashMap<String, TableInfo.Column> _columnsDbUser = new HashMap<String, TableInfo.Column>(9);
        _columnsDbUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDbUser.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDbUser.put("desc", new TableInfo.Column("desc", "TEXT", true, 0));
        _columnsDbUser.put("picIdent", new TableInfo.Column("picIdent", "TEXT", false, 0));
        _columnsDbUser.put("picOriginalWidth", new TableInfo.Column("picOriginalWidth", "INTEGER", false, 0));
        _columnsDbUser.put("picOriginalHeight", new TableInfo.Column("picOriginalHeight", "INTEGER", false, 0));
        _columnsDbUser.put("picMaxWidth", new TableInfo.Column("picMaxWidth", "INTEGER", false, 0));
        _columnsDbUser.put("picMaxHeight", new TableInfo.Column("picMaxHeight", "INTEGER", false, 0));
        _columnsDbUser.put("picUrlPattern", new TableInfo.Column("picUrlPattern", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbUser = new TableInfo("DbUser", _columnsDbUser, _foreignKeysDbUser, _indicesDbUser);
        final TableInfo _existingDbUser = TableInfo.read(db, "DbUser");
        if (! _infoDbUser.equals(_existingDbUser)) {
            throw new IllegalStateException("Migration didn't properly handle DbUser(com.selrolix.dalsaren.model.user.DbUser).\n"
                    + " Expected:\n" + _infoDbUser + "\n"
                    + " Found:\n" + _existingDbUser);
        }
        // The text column is the key at position 1, matching PRIMARY KEY(`text`) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("text", new TableInfo.Column("text", "TEXT", true, 1));
        _columnsSearchHistory.put("creationTimeMillis", new TableInfo.Column("creationTimeMillis", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "SearchHistory");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
            throw new IllegalStateException("Migration didn't properly handle SearchHistory(com.selrolix.dalsaren.model.recipe.SearchHistory).\n"
                    + " Expected:\n" + _infoSearchHistory + "\n"
                    + " Found:\n" + _existingSearchHistory);
        }
        // FavoriteRecipe has the same two-column layout as RecipeHistory, but it is checked as a
        // separate table under its own name.
        final HashMap<String, TableInfo.Column> _columnsFavoriteRecipe = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoriteRecipe.put("recipeId", new TableInfo.Column("recipeId", "TEXT", true, 1));
        _columnsFavoriteRecipe.put("creationTimeMillis", new TableInfo.Column("creationTimeMillis", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteRecipe = new TableInfo("FavoriteRecipe", _columnsFavoriteRecipe, _foreignKeysFavoriteRecipe, _indicesFavoriteRecipe);
        final TableInfo _existingFavoriteRecipe = TableInfo.read(db, "FavoriteRecipe");
        if (! _infoFavoriteRecipe.equals(_existingFavoriteRecipe)) {
            throw new IllegalStateException("Migration didn't properly handle FavoriteRecipe(com.selrolix.dalsaren.model.recipe.FavoriteRecipe).\n"
                    + " Expected:\n" + _infoFavoriteRecipe + "\n"
                    + " Found:\n" + _existingFavoriteRecipe);
        }
        final HashMap<String, TableInfo.Column> _columnsPinRecipe = new HashMap<String, TableInfo.Column>(5);
        _columnsPinRecipe.put("recipeId", new TableInfo.Column("recipeId", "TEXT", true, 1));
        _columnsPinRecipe.put("creationTimeMillis", new TableInfo.Column("creationTimeMillis", "INTEGER", true, 0));
        // The three URL columns must be NOT NULL here, because the CREATE statement declares them
        // so and the comparison checks each flag.
        _columnsPinRecipe.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsPinRecipe.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0));
        _columnsPinRecipe.put("squareVideoUrl", new TableInfo.Column("squareVideoUrl", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPinRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPinRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPinRecipe = new TableInfo("PinRecipe", _columnsPinRecipe, _foreignKeysPinRecipe, _indicesPinRecipe);
        final TableInfo _existingPinRecipe = TableInfo.read(db, "PinRecipe");
        // This is the last table checked; reaching the end of the method without an exception
        // means all six tables match.
        if (! _infoPinRecipe.equals(_existingPinRecipe)) {
            throw new IllegalStateException("Migration didn't properly handle PinRecipe(com.selrolix.dalsaren.model.recipe.PinRecipe).\n"
                    + " Expected:\n" + _infoPinRecipe + "\n"
                    + " Found:\n" + _existingPinRecipe);
        }
    }
}

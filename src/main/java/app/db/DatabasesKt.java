/*
 * Builds the user, recipe and feed-category Room databases and hands out one shared instance of
 * each. Each build method registers its migrations on a Room builder and builds the database; the
 * create methods forward to them. The initializer singletons call the create methods with the
 * application context. The lazy fields run those initializers on first access, so feedCategoryDb,
 * recipeDb and userDb build a database only when first asked and then return the same object.
 */
package app.db;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import com.selrolix.dalsaren.persistence.sqlitedb.FeedCategoryDatabase;
import com.selrolix.dalsaren.persistence.sqlitedb.RecipeDataBase;
import com.selrolix.dalsaren.persistence.sqlitedb.UserDataBase;

/** Builds the app's Room databases and holds lazily created shared instances of them. */
public final class DatabasesKt {
    /**
     * Property references for the three lazy-backed values, ordered feed category, recipe, user;
     * the accessors index into this array by that order.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property0(new PropertyReference0Impl( Reflection.getOrCreateKotlinPackage(DatabasesKt.class, "app_royalFinalRelease"), "FEED_CATEGORY_DB", "getFEED_CATEGORY_DB()Lcom/selrolix/dalsaren/persistence/sqlitedb/FeedCategoryDatabase;")), Reflection.property0(new PropertyReference0Impl( Reflection.getOrCreateKotlinPackage(DatabasesKt.class, "app_royalFinalRelease"), "RECIPE_DB", "getRECIPE_DB()Lcom/selrolix/dalsaren/persistence/sqlitedb/RecipeDataBase;")), Reflection.property0(new PropertyReference0Impl( Reflection.getOrCreateKotlinPackage(DatabasesKt.class, "app_royalFinalRelease"), "USER_DB", "getUSER_DB()Lcom/selrolix/dalsaren/persistence/sqlitedb/UserDataBase;"))};
    /**
     * Kotlin's lazy in its default mode synchronizes the first access, so concurrent first calls
     * build only one instance; if building throws, the next access tries again.
     */
    public static final Lazy feedCategoryDatabaseLazy = LazyKt.lazy(FeedCategoryDatabaseInitializer.INSTANCE);
    public static final Lazy recipeDatabaseLazy = LazyKt.lazy(RecipeDatabaseInitializer.INSTANCE);
    public static final Lazy userDatabaseLazy = LazyKt.lazy(UserDatabaseInitializer.INSTANCE);

    /**
     * Uses the file user_db; when an older file must be upgraded, Room chooses among the
     * registered migrations by their start and end versions.
     */
    public static final UserDataBase buildUserDatabase(Context context) {
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, UserDataBase.class, "user_db");
        databaseBuilder.addMigrations(new SharedMigration());
        databaseBuilder.addMigrations(new UserMigration2());
        // Permits queries on the main thread for this database only; the other two builders keep
        // Room's default check, which rejects such calls.
        databaseBuilder.allowMainThreadQueries();
        RoomDatabase build = databaseBuilder.build();
        return (UserDataBase) build;
    }

    /**
     * Uses recipe_db and registers the shared migration plus three recipe-specific ones.
     */
    public static final RecipeDataBase buildRecipeDatabase(Context context) {
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, RecipeDataBase.class, "recipe_db");
        databaseBuilder.addMigrations(new SharedMigration());
        databaseBuilder.addMigrations(new RecipeMigration2());
        databaseBuilder.addMigrations(new RecipeMigration3());
        databaseBuilder.addMigrations(new RecipeMigration4());
        RoomDatabase build = databaseBuilder.build();
        return (RecipeDataBase) build;
    }

    public static final FeedCategoryDatabase buildFeedCategoryDatabase(Context context) {
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, FeedCategoryDatabase.class, "feed_cat_db");
        databaseBuilder.addMigrations(new SharedMigration());
        RoomDatabase build = databaseBuilder.build();
        return (FeedCategoryDatabase) build;
    }

    public static final UserDataBase createUserDatabase(Context context) {
        return buildUserDatabase(context);
    }

    public static final RecipeDataBase createRecipeDatabase(Context context) {
        return buildRecipeDatabase(context);
    }

    public static final FeedCategoryDatabase createFeedCategoryDatabase(Context context) {
        return buildFeedCategoryDatabase(context);
    }

    /**
     * Returns the shared feed-category database, building it through the initializer on the first
     * call.
     */
    public static final FeedCategoryDatabase feedCategoryDb() {
        Lazy lazy = feedCategoryDatabaseLazy;
        KProperty kProperty = $$delegatedProperties[0];
        return (FeedCategoryDatabase) lazy.getValue();
    }

    public static final RecipeDataBase recipeDb() {
        Lazy lazy = recipeDatabaseLazy;
        KProperty kProperty = $$delegatedProperties[1];
        return (RecipeDataBase) lazy.getValue();
    }

    public static final UserDataBase userDb() {
        Lazy lazy = userDatabaseLazy;
        KProperty kProperty = $$delegatedProperties[2];
        return (UserDataBase) lazy.getValue();
    }
}

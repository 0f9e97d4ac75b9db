/*
 * Supplies the initializer that DatabasesKt hands to Kotlin's lazy for the shared feed-category
 * database: each invoke builds a new database from the application context returned by
 * LCApp.Companion.
 */
package app.db;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.persistence.sqlitedb.FeedCategoryDatabase;

public final class FeedCategoryDatabaseInitializer extends Lambda<FeedCategoryDatabase> implements Function0<FeedCategoryDatabase> {
    public static final FeedCategoryDatabaseInitializer INSTANCE = new FeedCategoryDatabaseInitializer();

    public FeedCategoryDatabaseInitializer() {
        super(0);
    }

    @Override
    public final FeedCategoryDatabase invoke() {
        return DatabasesKt.createFeedCategoryDatabase(LCApp.Companion.getAppContext());
    }
}

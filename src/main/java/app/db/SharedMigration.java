/*
 * Declares a Room migration from schema version 1 directly to 101 whose migrate step leaves the
 * database unchanged.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SharedMigration extends Migration {
    public SharedMigration() {
        super(1, 101);
    }

    @Override
    public void migrate(
  SupportSQLiteDatabase database
 ) {
        // Nothing to change between version 1 and 101.
    }
}

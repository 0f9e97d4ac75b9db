/*
 * Supplies the initializer that DatabasesKt hands to Kotlin's lazy for the shared user database:
 * each invoke builds a new database from the application context returned by LCApp.Companion.
 */
package app.db;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.persistence.sqlitedb.UserDataBase;

public final class UserDatabaseInitializer extends Lambda<UserDataBase> implements Function0<UserDataBase> {
    public static final UserDatabaseInitializer INSTANCE = new UserDatabaseInitializer();

    public UserDatabaseInitializer() {
        super(0);
    }

    @Override
    public final UserDataBase invoke() {
        return DatabasesKt.createUserDatabase(LCApp.Companion.getAppContext());
    }
}

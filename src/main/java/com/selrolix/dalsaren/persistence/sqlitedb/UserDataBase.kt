/*
 * Room database for user data, exposing one DAO for users and one for badge counts.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.RoomDatabase
import com.selrolix.dalsaren.model.user.BadgeNumberDao
import com.selrolix.dalsaren.model.user.UserDao

abstract class UserDataBase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun badgeNumberDao(): BadgeNumberDao
}

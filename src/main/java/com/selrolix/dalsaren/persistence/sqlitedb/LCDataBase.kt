/*
 * Builds the user, recipe and feed-category Room databases, each with its own file name,
 * migrations starting from version 1 and the TempStoreDirectoryFix callback. The no-argument
 * getters return one lazily built instance per database, made from LCApp.app on first use. The
 * Context overloads build a new instance on every call. Only the user database allows queries on
 * the main thread.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import android.content.Context
import androidx.room.Room
import com.selrolix.dalsaren.config.LCApp

/**
 * Description: Room Database config
 */

fun buildUserDataBase(context: Context): UserDataBase =
    Room.databaseBuilder(context, UserDataBase::class.java, "user_db")
        .addMigrations(Migration_Db_1_101())
        .addMigrations(Migration_DbUser_101_102())
        .addCallback(TempStoreDirectoryFix())
        .allowMainThreadQueries().build()

/**
 * Room chains these migrations, so a file at version 101 is upgraded one step at a time: 101 to
 * 102, then 102 to 103, and onward.
 */
fun buildRecipeDataBase(context: Context): RecipeDataBase =
    Room.databaseBuilder(context, RecipeDataBase::class.java, "recipe_db")
        .addMigrations(Migration_Db_1_101())
        .addMigrations(Migration_DbRecipe_101_102())
        .addMigrations(Migration_DbRecipe_102_103())
        .addMigrations(Migration_DbRecipe_103_104())
        .addMigrations(Migration_DbRecipe_104_105())
        .addCallback(TempStoreDirectoryFix())
        .build()

fun buildFeedCategoryDatabase(context: Context): FeedCategoryDatabase =
    Room.databaseBuilder(context, FeedCategoryDatabase::class.java, "feed_cat_db")
        .addMigrations(Migration_Db_1_101())
        .addCallback(TempStoreDirectoryFix())
        .build()

private val USER_DB by lazy {
    buildUserDataBase(LCApp.app)
}

private val RECIPE_DB by lazy {
    buildRecipeDataBase(LCApp.app)
}

private val FEED_CATEGORY_DB by lazy {
    buildFeedCategoryDatabase(LCApp.app)
}

fun getUserDataBase(context: Context)  = buildUserDataBase(context)

fun getUserDataBase() = USER_DB

fun getRecipeDataBase()  = RECIPE_DB

fun getRecipeDataBase(context: Context) =  buildRecipeDataBase(context)

fun getFeedCategoryDatabase() = FEED_CATEGORY_DB

fun getFeedCategoryDatabase(context: Context)  = buildFeedCategoryDatabase(context)

package com.selrolix.dalsaren.persistence.sqlitedb

/**
 * Property forms of the shared databases in LCDataBase.kt.
 */
val recipeDataBase: RecipeDataBase
    get() = getRecipeDataBase()

val userDataBase: UserDataBase
    get() = getUserDataBase()

/** The app's main database: the recipe database (recipes, history, pins, favorites). */
fun lcDatabase(): RecipeDataBase = getRecipeDataBase()

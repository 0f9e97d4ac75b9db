/*
 * Adds, removes and checks recipe pins in the recipe database, capping additions at three pins.
 * togglePin and checkPin first post a reset triple and then their outcome to the single
 * resultLiveData. isPinned returns the status directly instead of posting it.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase

class PinHelper {

    // Triple(resultType, toast, pinned)
    // resultType: -1 reset, -2 pin status checked, 0 pin limit reached, 1 pin toggled
    val resultLiveData = MutableLiveData<Triple<Int, String, Boolean>>()

    suspend fun togglePin(recipeId: String, recipe: PinRecipe) {
        resultLiveData.postValue(Triple(-1, "", false))
        val count = getRecipeDataBase().pinRecipeDao().getCount()
        val pinned = !(getRecipeDataBase().pinRecipeDao()
            .get(recipeId)
            .isEmpty())
        if (!pinned) {
            // The cap applies only when adding, so removing a pin works at any count.
            if (count >= 3) {
                resultLiveData.postValue(Triple(0, "浮窗中最多可加入三个菜谱", false))
                return
            }
            getRecipeDataBase().pinRecipeDao()
                .addPin(recipe)
        } else {
            getRecipeDataBase().pinRecipeDao()
                .delete(recipeId)
        }
        // With the cap not reached, an unpinned recipe is added and posts pinned as true.
        resultLiveData.postValue(Triple(1, "", !pinned))
    }

    suspend fun isPinned(recipeId: String): Boolean {
        return !(getRecipeDataBase().pinRecipeDao()
            .get(recipeId)
            .isEmpty())
    }

    suspend fun checkPin(recipeId: String) {
        resultLiveData.postValue(Triple(-1, "", false))
        val pinned = !(getRecipeDataBase().pinRecipeDao()
            .get(recipeId)
            .isEmpty())
        resultLiveData.postValue(Triple(-2, "", pinned))
    }

    companion object
}

/*
 * Builds the item list for one recipe detail page and keeps its favorite state. retrieveViewModels
 * blocks on the repository for the recipe detail and, on non-default hosts, the user's notes.
 * buildViewModels then assembles ordered adapter items from the section builders, and the recipe
 * is saved to storage and history. appendToResultWhatever loads the favorite status into
 * metaLiveData; toggleFavorite changes it, mirrors the change into the local favorite table and
 * badge count, and broadcasts a CollectEvent. addFavorite and removeFavorite do nothing until
 * retrieveViewModels has stored the converted recipe.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.Quintuple
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.AuthorItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.CookingSkillItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeAdapterItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientCatItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeIngredientTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeParamItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeSecondaryTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeStepDescriptionItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeStepImageItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeTipItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeTitleFromFloatingItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.getMainThreadScheduler
import io.reactivex.Observable

/**
 * recipeId selects the recipe for every repository and database call, while flowId is only passed
 * on in CollectEvent.
 */
class CheckListRecipeViewModel(
    val recipeId: String,
    private val flowId: String,
) : CursorPagedViewModel<RecipeAdapterItem>() {

    /**
     * Set at the end of retrieveViewModels; the setter is private, so only that load replaces it.
     */
    var apiRecipe: ApiRecipe? = null
        private set
    /**
     * Converted form of apiRecipe, and the null check that gates addFavorite and removeFavorite.
     */
    private var recipe: Recipe? = null

    /**
     * favorited comes from appendToResultWhatever or toggleFavorite; toggleFavorite keeps noted,
     * but appendToResultWhatever resets it to false.
     */
    val metaLiveData = MutableLiveData<RecipeMeta>()
    /**
     * Receives notes.nNotes after each completed retrieveViewModels.
     */
    val notesLiveData = MutableLiveData<Int>()

    /**
     * isCollect is the target state and picks which repository call runs. Nothing changes unless
     * the repository emits true: a false emission leaves metaLiveData, the local table and the
     * badge untouched, and errors are only logged. location, targetId and pos only feed tracking,
     * which runs only when isCollect is true; isAddNewItem is not read.
     */
    @SuppressLint("CheckResult")
    fun toggleFavorite(
        isCollect: Boolean,
        location: String,
        targetId: String,
        isAddNewItem: Boolean,
        pos: Int
    ) {
        val ob = if (isCollect) {
            RecipeRepository.getInstance()
                .cancelNoteCollect(recipeId)
        } else {
            RecipeRepository.getInstance()
                .cancelRecipeCollect(recipeId)
        }
        storeDisposable(
            ob.observeOn(getMainThreadScheduler())
                .subscribe({ isCollected ->
                    if (isCollected) {
                        // Keeps the previous noted flag, defaulting to false when no meta has been
                        // posted yet.
                        metaLiveData.postValue(
                            RecipeMeta(
                                isCollect,
                                metaLiveData.value?.noted ?: false
                            )
                        )
                        if (isCollect) {
                            addFavorite()
                            TrackUtil.trackRecipeCollect(location, targetId, "recipe_todo", pos)
                        } else {
                            removeFavorite()
                        }
                        // Posted on every confirmed change in either direction, after the local
                        // favorite update has been started.
                        EventBus.getInstance().postEvent(
                            CollectEvent(
                                flowId, recipeId, -1,
                                isCollect
                            )
                        )
                    }
                }, {
                    logger.logDebug(it?.toString().orEmpty())
                })
        )
    }

    /**
     * Numbers steps from 1 in list order and emits, per step, a title, an image item, then
     * optional text and tip items. A step with both text and tips gives four items; with neither,
     * two. A null steps list yields an empty list.
     */
    private fun buildStepItems(recipe: Recipe, context: Context) = mutableListOf<RecipeAdapterItem>()
        .also { result ->
            recipe.steps?.run {
                var number = 0
                for (step in this) {
                    number += 1
                    result += RecipeSecondaryTitleItem(
                        String.format(
                            context.getString(R.string.recipe_detail_title_step_count),
                            number
                        )
                    )
                    val imageRes = step.image
                    val videoRes = step.video
                    val id = recipe.id
                    // Text and tips are joined with no separator, so "Stir." and "Serve hot."
                    // become "Stir.Serve hot.".
                    val description = "${step.text.orEmpty()}${step.tips.orEmpty()}"
                    // A null recipe id becomes an empty string here.
                    result += RecipeStepImageItem(
                        imageRes, videoRes,
                        number, recipeId = id ?: "", text = description
                    )
                    step.text
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { RecipeStepDescriptionItem(it) }
                        ?.let { result += it }
                    step.tips
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { RecipeTipItem(it) }
                        ?.let { result += it }
                }
            }
        }

    /**
     * Always returns exactly one RecipeParamItem, so the caller's emptiness check never drops it.
     * An empty or null time string is passed as null, and difficulty passes through unchanged.
     */
    private fun buildParamItems(recipe: Recipe) = mutableListOf<RecipeAdapterItem>()
        .also { result ->
            result.add(
                RecipeParamItem(
                    recipe.timeConsumption.takeIf { !it.isNullOrEmpty() },
                    recipe.difficulty.takeIf { it != null },
                    recipe.nCollects
                )
            )
        }

    /**
     * Reads only recipe.tips; comments and context are not used, and the heading comes from the
     * application context. Null or empty tips give an empty list.
     */
    private fun buildTipItems(recipe: Recipe, comments: RecipeCommentWrapper?, context: Context) =
        mutableListOf<RecipeAdapterItem>()
            .also { result ->
                recipe.tips
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { RecipeTipItem(it, LCApp.app.getString(R.string.recipe_detail_title_tip)) }
                    ?.let { result += it }
            }

    /**
     * Produces a header item, then for each group an optional category item and one item per named
     * ingredient. Nothing is produced when ingGroups is null or empty.
     */
    private fun buildIngredientItems(
        recipe: Recipe,
        context: Context,
        apiRecipe: ApiRecipe
    ) = mutableListOf<RecipeAdapterItem>()
        .also { result ->
            recipe.ingGroups?.takeIf { it.isNotEmpty() }?.run {
                // Any exception is logged and result keeps the items added so far.
                try {
                    // toFloat throws on a non-numeric servingValue; the catch below then runs
                    // before the header is added, so the whole ingredient section comes out empty.
                    val servingValue =
                        apiRecipe.servingValue?.toFloat()
                            ?: 0f
                    val servingUint = apiRecipe.servingUnit ?: ""
                    // The serving value is flagged only when the unit contains 人份 and the value is
                    // non-zero; with value "0", hasServingValue is false whatever the unit.
                    val hasServingValue =
                        servingUint.contains("人份") && servingValue != 0f
                    // servingValue fills two separate constructor arguments with the same starting
                    // value.
                    result += RecipeIngredientTitleItem(
                        recipe.id ?: "",
                        context.getString(R.string.recipe_detail_head_ingredients),
                        recipe.serving,
                        hasServingValue,
                        servingValue,
                        servingValue
                    )
                    for (ingGroup in this) {
                        // Groups with a null or empty name get no category item.
                        if (ingGroup.name?.isNotEmpty() == true) {
                            result += RecipeIngredientCatItem(
                                ingGroup.name
                                    ?: context.getString(R.string.recipe_detail_sub_head_ingredients)
                            )
                        }

                        ingGroup.ings?.run {
                            for (ing in this) {
                                // Ingredients without a name are skipped. A missing or non-numeric
                                // value becomes 0f and a missing unit becomes "".
                                if (ing.name == null) {
                                    continue
                                }
                                // The value is parsed twice into two equal arguments: "1.5" gives
                                // 1.5f, and "a pinch" gives 0f.
                                result += RecipeIngredientItem(
                                    ing.name ?: continue,
                                    ing.value?.toFloatOrNull() ?: 0f,
                                    ing.value?.toFloatOrNull() ?: 0f,
                                    ing.unit ?: ""
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.logDebug(e.toString())
                }
            }
        }

    /**
     * Item order is fixed: title, parameters, ranking, author, notes and note links (only with
     * notes), ingredients, nutrition, cooking skills, steps, then tips (only with comments). Most
     * sections are appended only when their builder returns a non-empty list. A null recipe name
     * becomes an empty title.
     */
    protected fun buildViewModels(
        context: Context,
        apiRecipe: ApiRecipe,
        recipe: Recipe,
        comments: RecipeCommentWrapper?,
        notes: DraroDorWrapper?,
        note: DraroDor?
    ): List<RecipeAdapterItem> = mutableListOf<RecipeAdapterItem>()
        .also { result ->
            result += (recipe.name ?: "")
                .let { RecipeTitleFromFloatingItem(it, recipe.nameAdj) }

            buildParamItems(recipe)
                .takeIf { it.isNotEmpty() }
                ?.let { result.addAll(it) }

            // Receives result itself rather than returning a list, unlike the other section
            // builders here.
            RecipeViewModel.addRankingItem(apiRecipe, result)

            // A missing image gives an empty microRes and a null desc becomes empty; id and name
            // are passed as they are.
            apiRecipe.author
                ?.run {
                    AuthorItem(
                        id,
                        image?.microRes.orEmpty(),
                        name,
                        desc.orEmpty()
                    )
                }
                ?.let { result.add(it) }

            notes?.run {
                RecipeViewModel.buildNoteItems(recipe, apiRecipe, notes, context, note)
                    .takeIf { it.isNotEmpty() }
                    ?.let { result.addAll(it) }
                RecipeViewModel.buildNoteJumpItems(recipe, apiRecipe, notes, context, note)
                    .takeIf { it.isNotEmpty() }
                    ?.let { result.addAll(it) }
            }

            buildIngredientItems(recipe, context, apiRecipe)
                .takeIf { it.isNotEmpty() }
                ?.let { result.addAll(it) }

            // Nutrition uses the raw apiRecipe groups and serving strings, with null strings
            // replaced by empty ones.
            apiRecipe.ingGroups
                ?.let {
                    RecipeViewModel.buildNutritionItems(
                        it,
                        apiRecipe.servingValue.orEmpty(),
                        apiRecipe.servingUnit.orEmpty(),
                        apiRecipe
                    )
                }
                ?.takeIf { it.isNotEmpty() }
                ?.let { result.addAll(it) }

            (apiRecipe.cookingSkills ?: emptyList())
                .takeIf { it.isNotEmpty() }
                ?.let {
                    result += RecipeSecondaryTitleItem("烹饪技巧")
                    result += CookingSkillItem(it)
                }

            buildStepItems(recipe, context)
                .takeIf { it.isNotEmpty() }
                ?.let { result.addAll(it) }

            comments
                ?.run {
                    buildTipItems(recipe, comments, context)
                        .takeIf { it.isNotEmpty() }
                        ?.let { result.addAll(it) }
                }
        }


    /**
     * Deletes the local favorite row for recipeId and, on the main thread, lowers the badge by the
     * emitted 1. With no subscribeOn, the delete runs on the subscribing thread. Errors are only
     * logged.
     */
    private fun removeFavorite() {
        if (recipe == null) {
            return
        }
        Observable.create<Int> {
            getRecipeDataBase()
                .favoriteRecipeDao()
                .deleteRecord(FavoriteRecipe(recipeId, System.currentTimeMillis()))
            it.onNext(1)
            it.onComplete()
        }.observeOn(getMainThreadScheduler())
            .subscribe({ r ->
                BadgeNumberTreeManager
                    .getInstance()
                    .decreaseBadgeNumber(BadgeNumber(327681, r))
            }, { logger.logDebug(it.toString()) })
            .let { storeDisposable(it) }
    }

    /**
     * Mirror of removeFavorite: it inserts a row stamped with the current time and raises the same
     * badge by 1.
     */
    private fun addFavorite() {
        if (recipe == null) {
            return
        }
        Observable.create<Int> {
            getRecipeDataBase()
                .favoriteRecipeDao()
                .addRecord(FavoriteRecipe(recipeId, System.currentTimeMillis()))
            it.onNext(1)
            it.onComplete()
        }.observeOn(getMainThreadScheduler())
            .subscribe({ r ->
                BadgeNumberTreeManager.getInstance()
                    .increaseBadgeNumber(BadgeNumber(327681, r))
            }, { logger.logDebug(it.toString()) })
            .let { storeDisposable(it) }
    }

    /**
     * Ignores page, pageToken and result and returns null. It only starts a favorite-status query:
     * success posts that status and an error posts false, both with noted false.
     */
    @SuppressLint("CheckResult")
    override fun appendToResultWhatever(
        page: Int,
        pageToken: String?,
        result: List<RecipeAdapterItem>?
    ): List<RecipeAdapterItem>? {
        RecipeRepository.getInstance()
            .getRecipeFavStatus(recipeId)
            .observeOn(getMainThreadScheduler())
            .subscribe({ isFavorite ->
                metaLiveData.postValue(RecipeMeta(isFavorite, false))
            }, {
                it?.printStackTrace()
                metaLiveData.postValue(RecipeMeta(false, false))
            }).let { storeDisposable(it) }
        return null
    }

    /**
     * blockingFirst holds the calling thread until the detail arrives and, on a non-default host,
     * the notes page too. It must run off the main thread, because the emission is delivered
     * through the main scheduler, which cannot run while the main thread waits.
     */
    override fun retrieveViewModels(pageToken: String?): Pair<List<RecipeAdapterItem>, String?> {
        val quintuple: Quintuple<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData> =
            RecipeRepository.getInstance()
                .getRecipeDetail(recipeId)
                .observeOn(getMainThreadScheduler())
                .blockingFirst()
        val apiRecipe: ApiRecipe = quintuple.first
        val comments: RecipeCommentWrapper = quintuple.second
        val notes: DraroDorWrapper = quintuple.third
        val others = quintuple.fifth
        // Null on the default host, or when the notes observable is null.
        val recipeNotesCursor: Pair<Cursor, List<DraroDor>?>?
        if (LCConstants.isNotDefaultHost) {
            recipeNotesCursor = RecipeMetaRepository.getInstance()
                .observePagedRecipeNotes(
                    UserRegistry2.getId(), "", recipeId
                )
                ?.observeOn(getMainThreadScheduler())
                ?.blockingFirst()
        } else {
            recipeNotesCursor = null
        }
        val recipe = apiRecipe.toRecipe()

        // Keeps the last note that has text
        var noted: DraroDor? = null
        // With notes A("hi"), B("") and C("ok"), noted ends as C.
        recipeNotesCursor?.second?.iterator()?.forEach { note ->
            if (note.text?.isNotEmpty() == true) {
                noted = note
            }
        }

        // Items are built before the recipe is saved and before the fields are set, so an
        // exception here leaves apiRecipe, recipe and the stored history unchanged.
        val res = buildViewModels(LCApp.app, apiRecipe, recipe, comments, notes, noted)
        RecipeRepository.getInstance().saveRecipe(recipe)
        RecipeRepository.getInstance().addRecipeToHistory(recipe)
        this.apiRecipe = apiRecipe
        this.recipe = recipe
        notesLiveData.postValue(notes.nNotes)
        // null is returned as the next page token.
        return Pair(res, null)
    }

    /**
     * The fields are var, but this code always posts fresh instances.
     */
    data class RecipeMeta(
        var favorited: Boolean = false,
        var noted: Boolean = false
    )

    /**
     * Returns a CheckListRecipeViewModel whatever modelClass is requested, through an unchecked
     * cast.
     */
    class Factory(
        private val recipeId: String,
        private val flowId: String,
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CheckListRecipeViewModel(recipeId, flowId) as T
        }
    }

    companion object {
        private val logger = LCLogger(tag = "CheckListRecipeViewModel")
    }
}

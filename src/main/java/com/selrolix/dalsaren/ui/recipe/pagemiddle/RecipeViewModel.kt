/*
 * Builds and holds the data behind a recipe detail screen. retrieveViewModels blocks on a
 * repository bundle of recipe, comments, notes, recommendations and share data, and turns it into
 * one ordered list of adapter items through the build helpers. It also caches and persists the
 * recipe and posts it to event listeners. Favorite and note state travel separately through
 * metaLiveData and noteCount: appendToResultWhatever fills them, and setFavorite updates them. A
 * favorite change reaches the local favorite table and badge counter only after the repository
 * reports success.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.common.createBundle
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.NumberUtils
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.model.recipe.IngredientGroup
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.persistence.sqlitedb.lcDataBase
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentActivity
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentActivityArg
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.applySchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.security.auth.login.LoginException
import kotlin.math.min

/**
 * recipeId identifies the recipe for every repository call here, and flowId is used only to tag
 * the CollectEvent that setFavorite posts.
 */
class RecipeViewModel(var recipeId: String, showVideo: Boolean, private val flowId: String) : CursorPagedViewModel<RecipeAdapterItem>() {
    companion object {
        val LOGGER = LCLogger(logTag = "DiscoveryViewModel")
    }

    /**
     * Holds only the meta-loading subscriptions from appendToResultWhatever. Other subscriptions
     * go through storeDisposable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only by retrieveViewModels. While it is null, addFavRecipe and deleteFavRecipe return
     * without touching the local favorite table.
     */
    var recipe: Recipe? = null
        private set

    /**
     * Posted from notes.nNotes on each load, so it follows the last bundle rather than later meta
     * refreshes.
     */
    val noteCount = MutableLiveData<Int>()
    val metaLiveData = MutableLiveData<RecipeMeta>()

    /**
     * The defaults of false and false are the same state that the error path in
     * appendToResultWhatever posts.
     */
    data class RecipeMeta(val favorited: Boolean = false, val noted: Boolean = false)

    /**
     * Ignores result and always returns null. Its only effect is a side load: zip waits for both
     * the note count and the favorite flag, then pairs them. For example, a count of 3 with
     * favorited true gives RecipeMeta(true, true), and a count of 0 gives noted false.
     */
    override fun appendToResultWhatever(pageIndex: Int, cursor: String?, result: List<RecipeAdapterItem>): List<RecipeAdapterItem>? {
        // Loads the note count and favorite state in parallel to fill the recipe meta
        disposables.add(Observable.zip(
                RecipeRepository.instance.getNoteCount(recipeId).observeOn(Schedulers.io()),
                RecipeRepository.instance.isFavorite(recipeId).observeOn(Schedulers.io()),
                BiFunction<Int, Boolean, Pair<Int, Boolean>> { count, favorited -> Pair(count, favorited) })
                .observeOn(Schedulers.io())
                .subscribe({ (count, favorited) ->
                    RxBus.getDefault().post(RecipeVideoCollectEvent(recipeId, favorited))
                    // The video collect event goes out before the LiveData update, and both carry
                    // the same favorited value.
                    metaLiveData.postValue(RecipeMeta(favorited, count > 0))
                }, { e ->
                    e?.printStackTrace()
                    val loginRequired = e is LoginException
                    // Any failure, including a LoginException, shows the recipe as neither
                    // favorited nor noted.
                    metaLiveData.postValue(RecipeMeta(false, false))
                }))
        return null
    }

    override fun reset() {
        super.reset()
        // clear cancels pending meta loads but leaves the container usable for the next load.
        // dispose in onCleared is final and is used only when the ViewModel is destroyed.
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    override fun retrieveViewModels(cursor: String?): kotlin.Pair<List<RecipeAdapterItem>?, String?> {
        // blockingFirst holds the calling thread until the repository emits its first bundle, and
        // it rethrows any error from that stream to the caller.
        val entityBundle = RecipeRepository.instance.getRecipeBundle(recipeId).compose(applySchedulers()).blockingFirst()
        val apiRecipe = entityBundle.first
        val comments = entityBundle.second
        val notes = entityBundle.third
        val recommendation = entityBundle.fourth
        val shareData = entityBundle.fifth

        val recipe = apiRecipe.toRecipe()
        // Items are built from the application context, not an activity context.
        val list = buildAllItems(LCApp.instance, apiRecipe, recipe, comments, notes, recommendation)

        RecipeRepository.instance.cacheRecipe(recipe)
        RecipeRepository.instance.persistRecipe(recipe)

        // Assigned only after caching and persisting. From this point the favorite helpers can
        // write local records.
        this.recipe = recipe
        // postValue can be called from any thread, unlike setValue.
        noteCount.postValue(notes.nNotes)
        EventBus.instance.post(VideoRecipeExtraEvent(apiRecipe, shareData, comments, notes))

        // The cursor half of the pair is always null.
        return Pair(list, null)
    }

    /**
     * Sections appear in a fixed order: title, parameters, ingredients, nutrition, steps, tip and
     * comments, notes, recommendations, then a bottom spacer. A null argument or an empty section
     * adds nothing, so only the title and the spacer are always present.
     */
    fun buildAllItems(context: Context, apiRecipe: ApiRecipe, recipe: Recipe, comments: RecipeCommentWrapper?, notes: DraroDorWrapper?, recommendation: TrendingRecipeRecommendation?): List<RecipeAdapterItem> {
        val list = mutableListOf<RecipeAdapterItem>()
        list.add(RecipeTitleItem(recipe.name, recipe.nameAdj))

        val paramItems = buildParamItems(recipe, context)
        if (paramItems.isNotEmpty()) {
            list.addAll(paramItems)
        }

        // ingredient, serving
        val ingredientItems = buildIngredientItems(recipe, context)
        if (ingredientItems.isNotEmpty()) {
            list.addAll(ingredientItems)
        }

        // NutritiveValue
        if (apiRecipe.ingGroups != null) {
            // Nutrition totals come from the API recipe's ingredient groups, not the converted
            // Recipe.
            val nutritionItems = buildNutritionItems(apiRecipe.ingGroups)
            if (nutritionItems.isNotEmpty()) {
                list.addAll(nutritionItems)
            }
        }

        // step
        val stepItems = buildStepItems(recipe, context)
        if (stepItems.isNotEmpty()) {
            list.addAll(stepItems)
        }
        if (comments != null) {
            val tipAndCommentItems = buildTipAndCommentItems(recipe, comments, context)
            if (tipAndCommentItems.isNotEmpty()) {
                list.addAll(tipAndCommentItems)
            }
        }

        if (notes != null) {
            val noteItems = buildNoteItems(recipe, apiRecipe, notes, context)
            if (noteItems.isNotEmpty()) {
                list.addAll(noteItems)
            }
        }

        if (recommendation != null) {
            val recommendationItems = buildRecommendationItems(recommendation, context)
            if (recommendationItems.isNotEmpty()) {
                list.addAll(recommendationItems)
            }
        }

        // A 44 dp spacer, converted to pixels for the current display density, ends the list.
        list.add(RecipeSpaceItem(DimensionUtil.dpToPx(44, context).toInt()))

        return list
    }


    fun buildParamItems(recipe: Recipe, context: Context): List<RecipeAdapterItem> =
            mutableListOf<RecipeAdapterItem>().also {
                // Time is shown only when it is non-empty. Difficulty is shown whenever it is
                // non-null, even when empty.
                if(recipe.timeConsumption != null && recipe.timeConsumption.length > 0)
                    it.add(RecipeParamItem(R.drawable.ic_clock_black, "", recipe.timeConsumption))
                if(recipe.difficulty != null)
                    it.add(RecipeParamItem(R.drawable.ic_knife_and_fork, "", recipe.difficulty))
            }

    fun buildIngredientItems(recipe: Recipe, context: Context): List<RecipeAdapterItem> =
            mutableListOf<RecipeAdapterItem>().also { lst ->
                val ingGroups = recipe.ingGroups
                // The ingredient header is added once, only when at least one group exists.
                // Category rows need a non-empty name, and ingredients without a name are dropped.
                if (!ingGroups.isNullOrEmpty()) {
                    lst.add(RecipeIngredientTitleItem(context.getString(R.string.recipe_ingredient), recipe.serving))
                    for (group in ingGroups) {
                        if(group.name != null && group.name.length > 0)
                            lst.add(RecipeIngredientCatItem(group.name ?: context.getString(R.string.recipe_ingredient_default_group_name)))
                        group.ings?.let {
                            for (i in it) {
                                if(i.name != null)
                                    lst.add(RecipeIngredientItem(i.name, i.amount))
                            }
                        }
                    }
                }
            }

    /**
     * Sums the four nutrient strings over every ingredient and counts null as 0. For example,
     * calories "120" and null give 120.0.
     */
    fun buildNutritionItems(ingredientGroups: List<IngredientGroup>): List<RecipeAdapterItem> =
            try {
                var calories = 0.0
                var carbohydrate = 0.0
                var fat = 0.0
                var protein = 0.0
                ingredientGroups.forEach { g ->
                    if(g.ings != null)
                        for (i in g.ings) {
                            calories += (i.calories ?: "0").toDouble()
                            carbohydrate += (i.carbohydrate ?: "0").toDouble()
                            fat += (i.fat ?: "0").toDouble()
                            protein += (i.protein ?: "0").toDouble()
                        }
                }
                mutableListOf<RecipeAdapterItem>().also {
                    // The section appears only when at least one total is non-zero, so groups with
                    // no nutrient data add nothing.
                    if(calories != 0.0 || carbohydrate != 0.0 || fat != 0.0 || protein != 0.0) {
                        it.add(RecipeSecondaryTitleItem("营养价值"))
                        it.add(NutritiveValueItem(NumberUtils.format(calories.toString()), NumberUtils.format(carbohydrate.toString()), NumberUtils.format(fat.toString()), NumberUtils.format(protein.toString())))
                    }
                }
            } catch (e: Exception) {
                // A value that doesn't parse, such as "abc", throws NumberFormatException. The
                // whole nutrition section is then dropped, not just that ingredient.
                listOf()
            }


    fun buildStepItems(recipe: Recipe, context: Context): List<RecipeAdapterItem> =
            mutableListOf<RecipeAdapterItem>().also { lst ->
                if (recipe.steps != null && recipe.steps.isNotEmpty()) {
                    // The counter uses pre-increment, so the first step's title gets 1 and its
                    // image item receives the same number.
                    var counter = 0
                    for (step in recipe.steps) {
                        val title = String.format(context.getString(R.string.recipe_step_item_title), ++counter)
                        lst.add(RecipeSecondaryTitleItem(title))
                        // An image item is added for every step, whether or not it has an image or
                        // video. Description and tip rows need non-empty text.
                        lst.add(RecipeStepImageItem(step.image, step.video, counter, recipeId = recipe.id))
                        if(step.text != null && step.text.length > 0)
                            lst.add(RecipeStepDescriptionItem(step.text))
                        if(step.tips != null && step.tips.length > 0)
                            lst.add(RecipeTipItem(tipString = step.tips))
                    }
                }
            }

    /**
     * The comment jumper is always added, and the recipe tip row only when tips is non-empty. Both
     * comment variants open RecipeCommentActivity with the same bundle.
     */
    fun buildTipAndCommentItems(recipe: Recipe, comments: RecipeCommentWrapper, context: Context): List<RecipeAdapterItem> =
            mutableListOf<RecipeAdapterItem>().also { lst ->
                if (recipe.tips != null && recipe.tips.length > 0)
                    lst.add(RecipeTipItem(recipe.tips, LCApp.instance.getString(R.string.recipe_tip_item_lazy_cook_tips)))

                val bundle = createBundle(RecipeCommentActivityArg(recipe.id, "recipe_detail"))
                // With 12 comments the title is formatted with 12. With 0, a fixed string is shown
                // instead.
                if (comments.nComments > 0)
                    lst.add(RecipeActivityJumperItem(String.format(context.getString(R.string.recipe_comment_item_all), comments.nComments), RecipeCommentActivity::class.java, bundle))
                else
                    lst.add(RecipeActivityJumperItem(context.getString(R.string.recipe_comment_item_lazy_cook), RecipeCommentActivity::class.java, bundle))
            }

    fun buildNoteItems(recipe: Recipe, apiRecipe: ApiRecipe, notes: DraroDorWrapper, context: Context): List<RecipeAdapterItem> =
            mutableListOf<RecipeAdapterItem>().also {
                // With zero notes this returns an empty list, so neither the title nor the
                // all-notes jumper appears.
                if (notes.nNotes == 0) {
                    return@also
                }

                it.add(RecipeSecondaryTitleItem(context.getString(R.string.recipe_note_title)))

                notes.imageNotes?.let { imgNotes ->
                    if(imgNotes.isNotEmpty()) {
                        // Only the first three image notes are examined, and one without an image
                        // is skipped without a replacement. Five notes whose second image is null
                        // yield two items.
                        val limit = min(3, imgNotes.size)
                        for (i in 0 until limit) {
                            imgNotes[i].also { rn ->
                                val img = rn.image ?: return@also
                                it.add(RecipeImageNoteItem(recipe, apiRecipe, rn, img))
                            }
                        }
                    }
                }

                notes.textNotes?.let { txtNotes ->
                    if(txtNotes.isNotEmpty()) {
                        // Only the first text note is examined. If its text is null or empty, no
                        // text item is added.
                        val limit = min(1, txtNotes.size)
                        for (i in 0 until limit) {
                            txtNotes[i].let { rn ->
                                val txt = rn.text
                                if (txt == null || txt.isEmpty()) return@let
                                it.add(RecipeTextNoteItem(recipe, rn, txt))
                            }
                        }
                    }
                }

                // The note list bundle starts at index 0 and falls back to an empty tiny image URL
                // when the recipe has no image.
                val bundle = NoteActivity.createBundle(NoteFragment.NoteFragmentArgs(0, nNote = notes.nNotes, recipeId = recipe.id, tinyUrl = recipe.image?.tinyRes
                        ?: ""))

                val noteJumpTitle = context.getString(R.string.recipe_note_item_all_notes)
                it.add(RecipeActivityJumperItem(String.format(noteJumpTitle, notes.nNotes), NoteActivity::class.java, bundle))
            }

    fun buildRecommendationItems(recommendation: TrendingRecipeRecommendation, context: Context): List<RecipeAdapterItem> =
            mutableListOf<RecipeAdapterItem>().also {
                // The title is added whenever a recommendation object exists, even if it has no
                // recipes. Each item receives the full recipe list.
                it.add(RecipeTitleItem(context.getString(R.string.trending_recipe_recommendation_title)))
                recommendation.recipes?.let { rs ->
                    for (r in rs)
                        it.add(RecipeTrendingRecommendationItem(r, recommendation.recipes))
                }
            }


    /**
     * Inserts a local favorite record stamped with the current time on the schedulers from
     * applySchedulers. It then emits 1, which is added to the badge number.
     */
    private fun addFavRecipe() {
        if(recipe == null)
            return

        storeDisposable(Observable.create<Int> { emitter ->
            lcDataBase().favoriteRecipeDao().addRecord(FavoriteRecipe(recipeId, System.currentTimeMillis()))
            emitter.onNext(1)
            emitter.onComplete()
        }.compose(applySchedulers())
                .subscribe({
                    BadgeNumberTreeManager.instance.addBadgeNumber(BadgeNumber(327681, it))
                }, { LOGGER.error(it.toString()) }))
    }

    /**
     * Mirrors addFavRecipe: it deletes the record and removes a badge count of 1 on success.
     * Errors are only logged.
     */
    private fun deleteFavRecipe() {
        if(recipe == null)
            return

        storeDisposable(Observable.create<Int> { emitter ->
            lcDataBase().favoriteRecipeDao().deleteRecord(FavoriteRecipe(recipeId, System.currentTimeMillis()))
            emitter.onNext(1)
            emitter.onComplete()
        }.compose(applySchedulers())
                .subscribe({
                    BadgeNumberTreeManager.instance.removeBadgeNumber(BadgeNumber(327681, it))
                }, { LOGGER.error(it.toString()) }))
    }


    /**
     * Sends the change to the repository first. Local state, tracking and the CollectEvent follow
     * only when it answers true, and a false answer changes nothing.
     */
    @SuppressLint("CheckResult")
    fun setFavorite(nextState: Boolean, origin: String?, source: String?, isVideo: Boolean) {
        storeDisposable( (if(nextState) RecipeRepository.instance.addFavorite(recipeId) else RecipeRepository.instance.removeFavorite(recipeId))
                .observeOn(Schedulers.io())
                .subscribe({
                    if(it) {
                        // Keeps the current noted flag, defaulting to false when no meta has been
                        // posted yet, so only favorited changes.
                        val noted = metaLiveData.value?.noted ?: false
                        metaLiveData.postValue(RecipeMeta(favorited = nextState, noted = noted))
                        if(nextState) {
                            addFavRecipe()
                            // Tracking fires only when adding a favorite. The container label
                            // depends on isVideo.
                            TrackUtil.trackFavorite(origin, source, if(isVideo) "video_container" else "recipe_detail")
                        } else {
                            deleteFavRecipe()
                        }
                        // The event carries flowId, recipeId, -1 and the new state, so other
                        // screens can update their own copies.
                        EventBus.instance.post(CollectEvent(flowId, recipeId, -1, nextState))
                    }
                }, {
                    LOGGER.error(it?.toString() ?: "")
                }))
    }

    /**
     * Every ViewModel this factory creates passes false for showVideo.
     */
    class Factory(val recipeId: String, val flowId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>) = RecipeViewModel(recipeId, false, flowId) as T
    }
}

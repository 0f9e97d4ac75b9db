/*
 * Loads one recipe's detail and turns it into a flat list of adapter items for a cursor-paged
 * list, and also tracks favorite status and note count for observers. retrieveViewModels does the
 * loading: it fetches the detail with a blocking call and, in dev builds only, the user's own
 * notes. It then hands everything to buildAllItems, which calls the section builders in a fixed
 * order. After that it saves the recipe to history and storage, posts the note count and
 * broadcasts a VideoRecipeExtraEvent. appendToResultWhatever subscribes to the favorite status,
 * whose result reaches metaLiveData through the companion helpers. Those subscriptions live in
 * disposables, which reset clears and onCleared disposes.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.NumberUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.createActivityArgs
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.IngredientGroup
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.RecipeCommentActivityArg
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoCollectEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoRecipeExtraEvent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs

/**
 * recipeId is a var that the detail, note and favorite-status requests read when they run, so
 * changing it affects the next load rather than the current one.
 */
class RecipeViewModel(
    var recipeId: String,
    showVideo: Boolean,
    flowId: String,
) : CursorPagedViewModel<RecipeAdapterItem>() {

    /**
     * Holds the favorite-status subscriptions made by appendToResultWhatever; reset only clears it
     * so new subscriptions can still be added, while onCleared disposes it for good.
     */
    val disposables = CompositeDisposable()
    /**
     * Written only from the favorite-status callbacks with postValue, so updates can come from any
     * thread; in the shown code noted is always posted as false.
     */
    val metaLiveData = MutableLiveData<RecipeMeta>()
    /**
     * Assigned only at the end of retrieveViewModels, so a favorite result arriving before the
     * first load sees null here.
     */
    var recipe: ApiRecipe? = null
    /**
     * Receives nNotes of the loaded detail each time retrieveViewModels completes.
     */
    val noteCountLiveData = MutableLiveData<Int>()

    data class RecipeMeta(
        val favorited: Boolean = false,
        val noted: Boolean = false,
    )

    companion object {
        private val L = LCLogger(tag = "DiscoveryViewModel")

        // Treats a failed favorite-status request as not favorited, so observers get a definite
        // state instead of waiting for one.
        private fun onLoadFailed(self: RecipeViewModel, err: Throwable?) {
            err?.printStackTrace()
            val item = RecipeMeta(false, false)
            self.metaLiveData.postValue(item)
        }

        // Broadcasts the collect event before updating the LiveData; watchType falls back to -1
        // while the recipe has not been loaded yet.
        private fun onCollectResult(self: RecipeViewModel, favorited: Boolean) {
            EventBus.getDefault().postEvent(
                RecipeVideoCollectEvent(self.recipeId, favorited, self.recipe?.watchType ?: -1))

            val item = RecipeMeta(
                favorited = favorited,
                noted = false,
            )
            self.metaLiveData.postValue(item)
        }

        // Builds the note section in order: a header, then one image-note strip, then at most one
        // text note. Example: two image notes and no downloaded note give header, strip and the
        // first server text note, if it has text.
        fun buildNoteItems(
            recipeObj: Recipe,
            apiRecipe: ApiRecipe,
            notes: DraroDorWrapper,
            context: Context,
            downloadedNote: DraroDor?,
        ): List<RecipeAdapterItem> {
            val ret = mutableListOf<RecipeAdapterItem>()
            // A zero nNotes yields nothing even when the note lists themselves are non-empty.
            if (notes.nNotes == 0) {
                return ret
            }
            val imageNotes = notes.imageNotes
            val hasImageNotes: Boolean = !imageNotes.isNullOrEmpty()
            val hasTextNote = downloadedNote != null
            // The header also appears when the only note is the downloaded text note.
            if (hasTextNote || hasImageNotes) {
                ret.add(RecipeSecondaryTitleItem(
                    context.getString(R.string.recipe_notes_of_normal_user),
                    "",
                ))
            }
            // The cap applies before the null-image filter: if the first four notes include one
            // with no image, only three are shown, even if later notes have images.
            val oneLineThreeLinesDefaultMaxNotesAllowed2Fit = 4
            // The explicit null check lets the compiler smart-cast imageNotes; the Boolean alone
            // would not.
            if (imageNotes != null && hasImageNotes) {
                val l = minOf(oneLineThreeLinesDefaultMaxNotesAllowed2Fit, imageNotes.size)
                val acceptedImageNotes2Show = mutableListOf<DraroDor>()
                for (i in 0 until l) {
                    val note = imageNotes[i]
                    if (note.image != null) {
                        acceptedImageNotes2Show.add(note)
                    }
                }
                // The strip is added even when the filter left no notes in it.
                ret.add(NoteListItem(apiRecipe, acceptedImageNotes2Show))
            }

            // A downloaded note replaces the server text notes completely; a null text is shown as
            // an empty string.
            if (downloadedNote != null) {
                val text = downloadedNote.text ?: ""
                ret.add(RecipeTextNoteItem(recipeObj, downloadedNote, text))
            } else {
                val textNotes = notes.textNotes
                if (!textNotes.isNullOrEmpty()) {
                    // Only the first server text note is considered, so if its text is empty no
                    // text note appears at all.
                    val l = minOf(1, textNotes.size)
                    for (i in 0 until l) {
                        val note = textNotes[i]
                        if (note.text.isNullOrEmpty()) {
                            continue
                        }
                        // The non-null assertion holds because of the isNullOrEmpty check just
                        // above.
                        ret.add(RecipeTextNoteItem(recipeObj, note, note.text!!))
                    }
                }
            }

            return ret
        }

        // Returns at most one jump item to NoteActivity. The first branch needs image notes or a
        // downloaded note, and the second needs both note lists empty, so the two branches cannot
        // both fire.
        fun buildNoteJumpItems(
            recipeObj: Recipe,
            apiRecipe: ApiRecipe,
            notes: DraroDorWrapper,
            context: Context,
            downloadedNote: DraroDor?,
        ): List<RecipeAdapterItem> {
            val ret = mutableListOf<RecipeAdapterItem>()
            if (notes.nNotes == 0) {
                return ret
            }
            val imageNotes = notes.imageNotes
            val hasImageNotes: Boolean = !imageNotes.isNullOrEmpty()
            val hasTextNote = downloadedNote != null
            // A missing comment count counts as zero in the label.
            val commentCount = apiRecipe.nComments ?: 0
            if (hasTextNote || hasImageNotes) {
                ret.add(
                    RecipeActivityJumperItem(
                        String.format(
                            context.getString(R.string.all_comment),
                            abs(notes.nNotes + commentCount)
                        ),
                        NoteActivity::class.java,
                        NoteActivity.generateBundle(
                            NoteFragment.NoteFragmentArgs(
                                0,
                                recipeId = recipeObj.id ?: "",
                                recipeImage = recipeObj.image?.tinyRes ?: "",
                                nNotes = notes.nNotes
                            )
                        )
                    ))
                // With a downloaded note the first jump entry is final, and the second check is
                // skipped.
                if (downloadedNote != null) {
                    return ret
                }
            }

            // Without any shown note, only a jump entry to the full note list is offered
            if (notes.textNotes.isNullOrEmpty()
                && (imageNotes.isNullOrEmpty())
                && notes.nNotes > 0
            ) {
                // Same target as above, but it passes from = "note_list" in the fragment
                // arguments.
                ret.add(
                    RecipeActivityJumperItem(
                        String.format(
                            context.getString(R.string.all_comment),
                            abs(notes.nNotes + commentCount)
                        ),
                        NoteActivity::class.java,
                        NoteActivity.generateBundle(
                            NoteFragment.NoteFragmentArgs(
                                0,
                                recipeId = recipeObj.id ?: "",
                                recipeImage = recipeObj.image?.tinyRes ?: "",
                                nNotes = notes.nNotes,
                                from = "note_list"
                            )
                        )
                    ))
            }

            return ret
        }

        // Appends a single RankItem holding at most the first two rankings; a null or empty list
        // appends nothing.
        fun addRankingItem(
            recipe: ApiRecipe,
            out: MutableList<RecipeAdapterItem>,
        ) {
            val rankings = recipe.rankings
            if (rankings.isNullOrEmpty()) {
                return
            }
            // Example: five rankings give two, and one ranking gives one.
            val l = minOf(rankings.size, 2)
            val item = RankItem(
                list = rankings.subList(0, l),
                apiRecipe = recipe
            )
            out.add(item)
        }

        // Sums calories, carbohydrate, fat and protein over all ingredients of all groups, then
        // reports either the totals or the amount per one serving unit.
        fun buildNutritionItems(
            ingGroups: List<IngredientGroup>,
            servingValue: String,
            servingUnit: String,
            recipe: ApiRecipe,
        ): List<RecipeAdapterItem> {
            // A nutrient string that does not parse as a double throws here, and the outer catch
            // turns that into an empty list, which hides the whole nutrition section.
            try {
                var cals = 0.0
                var carbo = 0.0
                var fat = 0.0
                var protein = 0.0
                for (group in ingGroups) {
                    val ingredients = group.ings ?: continue
                    for (ingredient in ingredients) {
                        cals += (ingredient.calories ?: "0").toDouble()
                        carbo += (ingredient.carbohydrate ?: "0").toDouble()
                        fat += (ingredient.fat ?: "0").toDouble()
                        protein += (ingredient.protein ?: "0").toDouble()
                    }
                }
                val ret = mutableListOf<RecipeAdapterItem>()
                // servingValue must be an integer string: "2.5" or "" leave it at 0.
                var servingNums = 0
                try {
                    servingNums = servingValue.toInt()
                } catch (ignored: NumberFormatException) {
                }
                val hasAmountDescription = servingUnit.isNotEmpty()
                // Cases: 0 servings and no unit gives nothing; 0 servings with a unit gives the
                // totals labelled with the unit; a positive count gives the totals divided by the
                // count. A negative count ends with an empty list.
                if (servingNums == 0 && !hasAmountDescription) {
                    return emptyList()
                } else if (servingNums == 0 && (hasAmountDescription || (servingNums != 0))) {
                    // Calories are formatted with 0 decimals; the other nutrients use the default
                    // formatting of NumberUtils.formatDecimal.
                    ret.add(NutritiveValueItem(
                        NumberUtils.formatDecimal(cals.toString(), 0),
                        NumberUtils.formatDecimal(carbo.toString()),
                        NumberUtils.formatDecimal(fat.toString()),
                        NumberUtils.formatDecimal(protein.toString()),
                        recipe
                    ))
                    ret.add(ServingsItem("※ " + servingUnit + "所含营养"))
                }
                // Example: totals of 900 calories with servingValue "3" show 300 per one unit.
                if (servingNums > 0) {
                    ret.add(NutritiveValueItem(
                        NumberUtils.formatDecimal((cals / servingNums.toDouble()).toString(), 0),
                        NumberUtils.formatDecimal((carbo / servingNums.toDouble()).toString()),
                        NumberUtils.formatDecimal((fat / servingNums.toDouble()).toString()),
                        NumberUtils.formatDecimal((protein / servingNums.toDouble()).toString()),
                        recipe
                    ))
                    ret.add(ServingsItem("※ 1" + servingUnit + "所含营养"))
                }
                return ret
            } catch (e: Exception) {
                return emptyList()
            }
        }

    }

    /**
     * For each step, in order: a numbered title (starting at 1), a media item, the description
     * when the step has text, and a tip item when it has tips.
     */
    fun buildStepItems(recipe: Recipe, context: Context): List<RecipeAdapterItem> {
        val ret = mutableListOf<RecipeAdapterItem>()
        if (recipe.steps.isNullOrEmpty()) {
            return ret
        }
        val steps = recipe.steps
        for ((stepIndex, step) in steps!!.withIndex()) {
            val stepIndexTitle = stepIndex + 1
            ret.add(
                RecipeSecondaryTitleItem(
                    String.format(context.getString(R.string.recipe_steps_title), stepIndexTitle)))
            ret.add(
                RecipeStepImageItem(
                    image = step.image,
                    video = step.video,
                    index = stepIndexTitle,
                    recipeId = recipe.id ?: "",
                    text = (step.text ?: "") + (step.tips ?: ""),
                )
            )
            if ((step.text?.length ?: 0) > 0) {
                val text = step.text ?: ""
                ret.add(RecipeStepDescriptionItem(text = text))
            }
            if ((step.tips?.length ?: 0) > 0) {
                val text = step.tips ?: ""
                ret.add(RecipeTipItem(content = text))
            }
        }
        return ret
    }

    /**
     * The title is added even if the recipe list is null, so the result is never empty; each
     * recommendation item receives the whole list as well as its own recipe.
     */
    fun buildTrendingItems(
        recipes: TrendingRecipeRecommendation,
        context: Context
    ): List<RecipeAdapterItem> {
        val ret = mutableListOf<RecipeAdapterItem>()
        ret.add(RecipeTitleItem(context.getString(R.string.recipe_trending_recommendation)))
        recipes.recipes?.forEach {
            ret.add(RecipeTrendingRecommendationItem(it, recipes.recipes))
        }
        return ret
    }

    /**
     * Always returns exactly one item; an empty time string becomes null, and the collect count is
     * converted to Int and then passed through formatCount.
     */
    fun buildParamItems(recipe: Recipe, context: Context): List<RecipeAdapterItem> {
        val ret = mutableListOf<RecipeAdapterItem>()
        ret.add(
            RecipeParamItem(
                time = recipe.timeConsumption?.takeIf { it.isNotEmpty() },
                difficulty = recipe.difficulty,
                collect = recipe.nCollects?.let {
                    it.toInt().formatCount()
                }
            ))
        return ret
    }

    /**
     * Adds the recipe-level tip with its title, read from the application context; without tips
     * the list is empty.
     */
    private fun buildTipItems(
        recipe: Recipe,
        comments: RecipeCommentWrapper,
        context: Context,
    ): List<RecipeAdapterItem> {
        val ret = mutableListOf<RecipeAdapterItem>()
        if ((recipe.tips?.length ?: 0) > 0) {
            ret.add(
                RecipeTipItem(
                    content = recipe.tips ?: "", title = LCApp.app.getString(R.string.tip_info)
                )
            )
        }
        createActivityArgs(RecipeCommentActivityArg(
            recipeId = recipe.id ?: "",
            from = "recipe_detail",
        ))
        return ret
    }

    /**
     * Builds the ingredient title followed by category headers and ingredient rows. If the serving
     * value does not parse, the exception stops the build before the title is added, and an empty
     * list is returned.
     */
    private fun buildIngredientItems(
        recipe: Recipe,
        context: Context,
        apiRecipe: ApiRecipe,
    ): List<RecipeAdapterItem> {
        val ret = mutableListOf<RecipeAdapterItem>()
        if (recipe.ingGroups.isNullOrEmpty()) {
            return ret
        }
        try {
            // A missing serving value defaults to "0F", which parses as 0.
            val servingValue = apiRecipe.servingValue ?: "0F"
            val servingNumber = servingValue.toFloat()
            val rawUnit = apiRecipe.servingUnit ?: ""
            // The serving selector appears only when the unit contains "人份" and the serving count
            // is non-zero; for example, "2" with "2人份" enables it with 2 as both the original and
            // the new value.
            val isSimpleSkuBased = rawUnit.contains("人份") && servingNumber != 0F
            ret.add(
                RecipeIngredientTitleItem(
                    recipeId = recipe.id ?: "",
                    title = context.getString(R.string.ingredient_title),
                    subtitle = recipe.serving,
                    shouldShowIngSelector = isSimpleSkuBased,
                    originValue = servingNumber,
                    newServeValue = servingNumber,
                )
            )
            val groups = recipe.ingGroups!!
            for (group in groups) {
                // Groups without a name get no header, but their ingredients are still listed.
                if ((group.name?.length ?: 0) > 0) {
                    ret.add(
                        RecipeIngredientCatItem(
                            name = group.name ?: context.getString(R.string.ingredient_cat_text),
                        )
                    )
                }
                val ings = group.ings ?: continue
                for (ingredient in ings) {
                    // Ingredients without a name are skipped; an amount that does not parse
                    // becomes 0 in both the original and the current field.
                    val ingName = ingredient.name ?: continue
                    ret.add(RecipeIngredientItem(
                        name = ingName,
                        originAmount = (ingredient.value ?: "0F").toFloatOrNull() ?: 0f,
                        amount = (ingredient.value ?: "0F").toFloatOrNull() ?: 0f,
                        unit = ingredient.unit ?: "",
                    ))
                }
            }
        } catch (ignore: Exception) {
        }
        return ret
    }

    /**
     * Assembles the page in a fixed order: title, parameters, ranking, author, notes and note
     * jump, ingredients, nutrition, cooking skills, steps, tips, trending recommendations, and
     * then a bottom spacer.
     */
    fun buildAllItems(
        context: Context,
        apiRecipe: ApiRecipe,
        recipe: Recipe,
        comments: RecipeCommentWrapper?,
        notes: DraroDorWrapper?,
        trendingRecommendations: TrendingRecipeRecommendation?,
        downloadedNote: DraroDor?,
    ): List<RecipeAdapterItem> {
        val ret = mutableListOf<RecipeAdapterItem>()
        ret.add(RecipeTitleItem(recipe.name ?: "", recipe.nameAdj))
        val paramItems = buildParamItems(recipe, context)
        if (paramItems.isNotEmpty()) {
            ret.addAll(paramItems)
        }
        addRankingItem(apiRecipe, ret)
        apiRecipe.author?.let { author ->
            ret.add(
                AuthorItem(author.id,
                    author.image?.microRes ?: "",
                    author.name,
                    author.desc ?: "",
                )
            )
        }

        if (notes != null) {
            val noteItems = buildNoteItems(recipe, apiRecipe, notes, context, downloadedNote)
            if (noteItems.isNotEmpty()) {
                ret.addAll(noteItems)
            }
            val noteJumpItems = buildNoteJumpItems(recipe, apiRecipe, notes, context, downloadedNote)
            if (noteJumpItems.isNotEmpty()) {
                ret.addAll(noteJumpItems)
            }
        }
        val ingredientItems = buildIngredientItems(recipe, context, apiRecipe)
        if (ingredientItems.isNotEmpty()) {
            ret.addAll(ingredientItems)
        }
        // Nutrition is computed from apiRecipe's ingredient groups, not from the converted Recipe
        // used for the ingredient rows.
        if (apiRecipe.ingGroups != null) {
            val ior = buildNutritionItems(
                apiRecipe.ingGroups ?: emptyList(),
                apiRecipe.servingValue ?: "",
                apiRecipe.servingUnit ?: "",
                apiRecipe
            )
            if (ior.isNotEmpty()) {
                ret.addAll(ior)
            }
        }
        val skills: List<ApiRecipe> = apiRecipe.cookingSkills ?: emptyList()
        if (skills.isNotEmpty()) {
            ret.add(
                RecipeSecondaryTitleItem(
                    "烹饪技巧"
                )
            )
            ret.add(
                CookingSkillItem(
                    recipe = skills
                )
            )
        }
        val stepItems = buildStepItems(recipe, context)
        if (stepItems.isNotEmpty()) {
            ret.addAll(stepItems)
        }

        // The tip section is built only when comments were loaded.
        comments?.let {
            val tipItems = buildTipItems(recipe, it, context)
            if (tipItems.isNotEmpty()) {
                ret.addAll(tipItems)
            }
        }

        if (trendingRecommendations != null) {
            val trendingRecommendationItems = buildTrendingItems(trendingRecommendations, context)
            if (trendingRecommendationItems.isNotEmpty()) {
                ret.addAll(trendingRecommendationItems)
            }
        }

        // A fixed 44dp spacer always ends the list.
        val space = with(DimensionUtil) { 44.dpToPxFloat(context) }.toInt()
        ret.add(
            RecipeSpaceItem(space)
        )
        return ret
    }

    // Only refreshes the favorite status; no items are appended
    override fun appendToResultWhatever(
        page: Int,
        cursor: String?,
        result: List<RecipeAdapterItem>?,
    ): List<RecipeAdapterItem>? {
        // Each call adds a new subscription, and its result reaches metaLiveData through the
        // companion helpers.
        disposables.add(
            RecipeRepository.getInstance().getRecipeFavStatus(recipeId)
                .observeOn(getAsyncTaskScheduler())
                .subscribe({ onCollectResult(this, it) },
                    { onLoadFailed(this, it) })
        )
        return null
    }

    override fun reset() {
        super.reset()
        // clear disposes pending requests but keeps the container usable for later subscriptions.
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose, any subscription added later is disposed immediately.
        disposables.dispose()
    }

    /**
     * Blocks the calling thread until the detail arrives, plus the note request in dev builds; the
     * null cursor it returns means there is no further page.
     */
    override fun retrieveViewModels(cursor: String?): Pair<MutableList<RecipeAdapterItem>, String?> {
        val recipeCtx = RecipeRepository.getInstance()
            .getRecipeDetail(recipeId)
            .observeOn(getAsyncTaskScheduler())
            .blockingFirst()
        val ret = mutableListOf<RecipeAdapterItem>()
        val recipe = recipeCtx.first
        val comments = recipeCtx.second
        val recipeNotes = recipeCtx.third
        val trendingRecommendations = recipeCtx.fourth
        val shareData = recipeCtx.fifth

        // Only dev builds fetch the user's own notes; otherwise downloadedNote stays null and the
        // server notes are used.
        var noteCtx: Pair<Cursor?, List<DraroDor>>? = null

        if (LCConstants.isFirDevBuild()) {
            noteCtx =
                RecipeMetaRepository.getInstance().observePagedRecipeNotes(UserRegistry2.getId(), "", recipeId)
                    ?.observeOn(getAsyncTaskScheduler())
                    ?.blockingFirst()
        }
        val recipeNo = recipe.toRecipe()
        var downloadedNote: DraroDor? = null
        // If several notes have text, the last one in the list wins.
        noteCtx?.second?.forEach {
            if (!it.text.isNullOrEmpty()) {
                downloadedNote = it
            }
        }
        val items = buildAllItems(LCApp.app,
            recipe,
            recipeNo,
            comments,
            recipeNotes,
            trendingRecommendations,
            downloadedNote)
        RecipeRepository.getInstance().addRecipeToHistory(recipeNo)
        RecipeRepository.getInstance().saveRecipe(recipeNo)
        // Set only after the items are built, so favorite callbacks that run earlier report
        // watchType -1.
        this.recipe = recipe
        ret.addAll(items)
        // A listener on noteCountLiveData can fire before the event below is posted.
        noteCountLiveData.postValue(recipeNotes.nNotes)
        val recipeMeta = VideoRecipeExtraEvent(
            recipe,
            shareData,
            comments,
            recipeNotes,
        )
        EventBus.getDefault().postEvent(recipeMeta)
        return ret to null
    }

    /**
     * Creates the view model with showVideo always false; flowId and recipeId are passed through
     * unchanged.
     */
    class Factory(
        val recipeId: String,
        val flowId: String,
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RecipeViewModel(recipeId, false, flowId) as T
        }
    }
}

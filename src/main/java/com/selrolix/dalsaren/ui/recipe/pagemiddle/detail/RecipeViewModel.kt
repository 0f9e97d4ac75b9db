/*
 * Builds the recipe detail page as one flat list of adapter items for a cursor-paged list, and
 * tracks the recipe's favorite state. retrieveViewModels fetches the recipe bundle, plus the
 * user's own notes when logged in. It turns these into items in a fixed section order through the
 * build* helpers, stores the recipe in the repository and only then caches apiRecipe and
 * shareData. recipeName and buildShareArgs read that cache, so they give empty or null results
 * until a load has finished. appendToResultWhatever runs collectRecipe and reports the result
 * through metaLiveData and an EventBus event, without appending any items.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.util.LCLogger
import com.draberia.dalsaren.common.util.NumberUtils
import com.draberia.dalsaren.common.util.threadPoolScheduler
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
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
import com.selrolix.dalsaren.model.recipe.Step
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.RecipeCommentActivityArg
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoCollectEvent
import com.selrolix.dalsaren.ui.share.ShareActivityArgs

import kotlin.Pair
import kotlin.math.absoluteValue
import kotlin.math.min

/**
 * recipeId is mutable, while showVideo and flowId are fixed at construction.
 */
class RecipeViewModel(
    var recipeId: String,
    val showVideo: Boolean,
    val flowId: String
) : CursorPagedViewModel<RecipeAdapterItem>() {

    private var steps: List<Step>? = null
    /**
     * recipe and apiRecipe stay null until retrieveViewModels finishes, so recipeName returns ""
     * before the first load.
     */
    private var recipe: Recipe? = null
    private var apiRecipe: ApiRecipe? = null

    private val _recipeData = MutableLiveData<ApiRecipe>()

    val recipeLiveData: LiveData<ApiRecipe> = _recipeData

    private val _metaData = MutableLiveData<RecipeMeta>()
    /**
     * Exposed as MutableLiveData; the collect handlers in appendToResultWhatever post every new
     * RecipeMeta here.
     */
    val metaLiveData: MutableLiveData<RecipeMeta> get() = _metaData

    private var shareData: ShareData? = null
    private var noteDraft: String = ""

    val recipeName: String
        get() = apiRecipe?.name ?: ""

    /**
     * Returns null until apiRecipe has been loaded. A missing url, adjective name or thumbnail
     * becomes "", and the weapp fields become "" when the bundle had no share data.
     */
    fun buildShareArgs(): ShareActivityArgs? {
        return apiRecipe?.let { recipe ->
            val sdArgs = ShareActivityArgs(
                platformModel = SharePlatformModel.WX(
                    webpageUrl = recipe.url ?: "",
                    title = recipe.name,
                    description = recipe.nameAdj ?: "",
                    thumb = recipe.image?.squareSmallRes ?: "",
                    from = "video_container",
                    contentType = "recipe",
                    shareType = "html"
                ),
                weappId = shareData?.weappId ?: "",
                weappPagePath = shareData?.weappPagePath ?: ""
            )
            sdArgs
        }
    }

    /**
     * Both flags default to false, so a RecipeMeta built with only favorited always reports noted
     * as false.
     */
    data class RecipeMeta(
        var favorited: Boolean = false,
        var noted: Boolean = false
    )

    /**
     * Every ViewModel this factory creates has showVideo = false; id and flowId default to empty
     * strings.
     */
    class Factory(
        private val id: String = "",
        private val flowId: String = ""
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecipeViewModel(id, false, flowId) as T
        }
    }

    /**
     * Ignores all three arguments and returns null, so no items are appended here. It only starts
     * the collectRecipe request, whose subscription is handed to disposeOnClear.
     */
    override fun appendToResultWhatever(
        nextCursorPos: Int,
        nextCursor: String,
        maybeResult: List<RecipeAdapterItem>
    ): List<RecipeAdapterItem>? {
        RecipeRepository.getRepository()
            .collectRecipe(recipeId)
            .Kkkkkkkkkkkkkkkkkkkkkkkkk(threadPoolScheduler())
            .run {
                // Casts the result to Boolean and broadcasts it with the recipe id. watchType
                // falls back to -1 when the recipe has not been loaded yet. The posted RecipeMeta
                // carries only the favorite flag.
                val sc = { it: Any ->
                    val bool = it as Boolean
                    //发出EventBus
                    EventBus.instance().post(
                        RecipeVideoCollectEvent(
                            recipeId,
                            bool,
                            apiRecipe?.watchType ?: -1
                        )
                    )
                    metaLiveData.postValue(RecipeMeta(favorited = bool))
                }
                // On failure the trace is printed and both flags are posted as false, so observers
                // see the recipe as not favorited.
                val ec = { it: Throwable? ->
                    it?.printStackTrace()
                    metaLiveData.postValue(RecipeMeta(false, false))
                }
                subscribe(
                    { sc(it) },
                    { ec(it) }
                )
            }
            .apply { disposeOnClear(this) }
        return null
    }

    /**
     * The cursor is ignored and the whole page is built in one call; the null second value of the
     * returned pair is the next cursor.
     */
    override fun retrieveViewModels(cursor: String): Pair<List<RecipeAdapterItem>, String?> {


        // The Kkkkkkkkkkkkkkkkkkkkkkkkk / Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww chain yields a five-part
        // value, read below as first through fifth.
        val quintuple = RecipeRepository.getRepository()
            .fetchRecipeBundle(recipeId)
            .Kkkkkkkkkkkkkkkkkkkkkkkkk(threadPoolScheduler())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        val apiRecipe = quintuple.first
        val recipeCommentWrapper = quintuple.second
        val draroDorWrapper = quintuple.third
        val trendingRecipeRecommendation = quintuple.fourth
        val shareData = quintuple.fifth
        steps = apiRecipe.steps

        // Notes are requested only for a logged-in user; otherwise this stays null, which makes
        // metaNote null as well.
        val recipeMetaWrapper: Pair<Cursor, List<DraroDor>>? =
            if (LCConstants.isLoggedIn()) {
                RecipeMetaRepository.getRepository()
                    .loadNotes(UserRegistry2.currentUserId(), null, recipeId)
                    .Kkkkkkkkkkkkkkkkkkkkkkkkk(threadPoolScheduler())
                    .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
            } else {
                null
            }

        val recipe = apiRecipe.toRecipe()
        // Picks the last note with non-empty text. For example, notes [A "hi", B "", C null] give
        // A.
        val metaNote = recipeMetaWrapper?.second?.lastOrNull { !it.text.isNullOrEmpty() }

        //构建main view models
        val results = buildAllItems(
            LCApp.appContext(),
            apiRecipe, recipe,
            recipeCommentWrapper,
            draroDorWrapper,
            trendingRecipeRecommendation,
            metaNote
        )

        // The converted recipe is passed to insert and then to update in the same repository.
        val repository = RecipeRepository.getRepository()
        repository.insert(recipe)
        repository.update(recipe)

        // These fields are assigned only after items are built and persisted; if an earlier step
        // throws, the previously cached values remain.
        this.recipe = recipe
        this.apiRecipe = apiRecipe
        this.shareData = shareData
        // postValue can be called from any thread; observers receive the recipe once the main
        // thread handles the post.
        _recipeData.postValue(apiRecipe)
        return results to null
    }

    /**
     * Always returns exactly one item. An empty timeConsumption becomes null, and the collect
     * count is formatted through DimensionUtil.format only when present.
     */
    fun buildParamItems(
        recipe: Recipe,
        context: Context
    ): List<RecipeAdapterItem> {
        val result = ArrayList<RecipeAdapterItem>()
        result.add(
            RecipeParamItem(
                recipe.timeConsumption?.ifEmpty { null },
                recipe.difficulty,
                recipe.nColllects?.let {
                    DimensionUtil.format(
                        it
                    )
                }
            ))
        return result
    }

    /**
     * The section title is added even when recipes is null, so the result is never empty. Each
     * recommendation item also receives the full recipes list.
     */
    fun buildTrendingItems(
        recipeRecommendation: TrendingRecipeRecommendation,
        context: Context
    ): List<RecipeAdapterItem> {
        val result = ArrayList<RecipeAdapterItem>()
        result.add(RecipeTitleItem(title = context.getString(R.string.lc_trending_recommendations)))
        recipeRecommendation.recipes?.forEach {
            result.add(RecipeTrendingRecommendationItem(it, recipeRecommendation.recipes))
        }
        return result
    }

    /**
     * Yields a tip item only when the recipe has non-empty tips; otherwise the list is empty.
     */
    fun buildTipItems(
        recipe: Recipe,
        recipeCommentWrapper: RecipeCommentWrapper,
        context: Context
    ): List<RecipeAdapterItem> {
        val result = ArrayList<RecipeAdapterItem>()
        if (!recipe.tips.isNullOrEmpty()) {
            result.add(
                RecipeTipItem(
                    recipe.tips,
                    LCApp.appContext().getString(R.string.lc_before_cook_tips)
                )
            )
        }
        createActivityArgs(
            RecipeCommentActivityArg(
                recipe.id,
                "recipe_detail"
            )
        )
        return result
    }

    /**
     * Step numbers start at 1. Each step yields a title and an image/video item, plus a
     * description and a tip item only when those texts are non-empty. For example, a step with
     * text and no tips gives three items.
     */
    fun buildStepItems(
        recipe: Recipe,
        context: Context
    ): List<RecipeAdapterItem> {
        val stepItems = ArrayList<RecipeAdapterItem>()
        if (!recipe.steps.isNullOrEmpty()) {
            var index = 0
            recipe.steps.forEach { step ->
                index += 1
                val stepTitle =
                    String.format(context.getString(R.string.lc_recipe_step_format), index)
                stepItems.add(RecipeSecondaryTitleItem(stepTitle))
                stepItems.add(
                    RecipeStepImageItem(
                        step.image,
                        step.video,
                        index,
                        recipeId = recipe.id,
                        distinguishKey = (step.text ?: "") + (step.tips ?: "")
                    )
                )
                if (!step.text.isNullOrEmpty()) stepItems.add(RecipeStepDescriptionItem(step.text!!))
                if (!step.tips.isNullOrEmpty()) stepItems.add(RecipeTipItem(step.tips!!))
            }
        }

        return stepItems
    }

    /**
     * Sections are appended in a fixed order: title, params, rankings, author, notes, ingredients,
     * nutrition, cooking skills, steps, tips, trending, then a closing space item. Optional
     * sections are skipped when their source is null or their builder returns nothing.
     */
    fun buildAllItems(
        context: Context,
        apiRecipe: ApiRecipe,
        recipe: Recipe,
        recipeCommentWrapper: RecipeCommentWrapper?,
        draroDorWrapper: DraroDorWrapper?,
        trendingRecipeRecommendation: TrendingRecipeRecommendation?,
        userNote: DraroDor?
    ): List<RecipeAdapterItem> {
        val items = ArrayList<RecipeAdapterItem>()
        val recipeNameV2 = recipe.name
        val nameAdjV2 = recipe.nameAdj
        items.add(RecipeTitleItem(recipeNameV2, nameAdjV2))
        buildParamItems(recipe, context).let { if (it.isNotEmpty()) items.addAll(it) }
        addRankItems(apiRecipe, items)
        apiRecipe.author?.run {
            items.add(
                AuthorItem(
                    userId = id,
                    profile = image?.microRes ?: "",
                    username = name,
                    intro = desc ?: ""
                )
            )
        }

        //笔记，拿到什么 就展示什么
        draroDorWrapper?.run {
            // Note items and the note jump item are built from the same wrapper and user note, so
            // their shown or hidden conditions line up.
            buildNoteItems(recipe, apiRecipe, this, context, userNote).let {
                if (it.isNotEmpty()) items.addAll(it)
            }
            buildNoteJumpItems(recipe, apiRecipe, this, context, userNote).let {
                if (it.isNotEmpty()) items.addAll(it)
            }
        }

        //配料 只展示配料表
        buildIngredientItems(recipe, context, apiRecipe).let {
            if (it.isNotEmpty()) items.addAll(
                it
            )
        }

        //营养均衡
        apiRecipe.ingGroups?.run {
            buildNutritionItems(
                this,
                apiRecipe.servingValue ?: "",
                apiRecipe.servingUnit ?: "", apiRecipe
            )
                .let { if (it.isNotEmpty()) items.addAll(it) }
        }

        //烹饪技巧
        (apiRecipe.cookingSkills ?: emptyList()).let {
            if (it.isNotEmpty()) {
                items.add(RecipeSecondaryTitleItem("烹饪技巧"))
                items.add(CookingSkillItem(it))
            }
        }

        //步骤
        buildStepItems(recipe, context).let { if (it.isNotEmpty()) items.addAll(it) }


        //小贴士
        recipeCommentWrapper?.apply {
            buildTipItems(
                recipe,
                this,
                context
            ).let { if (it.isNotEmpty()) items.addAll(it) }
        }

        //推荐
        trendingRecipeRecommendation?.apply {
            buildTrendingItems(
                this,
                context
            ).let { if (it.isNotEmpty()) items.addAll(it) }
        }

        //加个空item
        items.add(RecipeSpaceItem(DimensionUtil.dp(44, context).toInt()))
        return items
    }

    /**
     * 配料表,只展示配料表
     */
    fun buildIngredientItems(
        recipe: Recipe,
        context: Context,
        apiRecipe: ApiRecipe
    ): List<RecipeAdapterItem> {
        // Stays empty when there are no ingredient groups or when parsing the serving value fails.
        val result = ArrayList<RecipeAdapterItem>()
        recipe.ingGroups?.run {
            if (!isEmpty()) {
                try {
                    // A missing serving value falls back to "0F", which parses to 0f. A
                    // non-numeric value throws here, before anything is added, and the catch below
                    // leaves the result empty.
                    val servingFloat = (apiRecipe.servingValue ?: "0F").toFloat()
                    // Dynamic serving scaling is enabled only when the unit contains "人份" and the
                    // serving is non-zero. For example, value "2" with unit "2人份" gives true and
                    // starts both serving fields at 2.0.
                    val dynamicSF = (apiRecipe.servingUnit?:"").contains("人份") && servingFloat != 0f
                    result.add(
                        RecipeIngredientTitleItem(
                            recipeId = recipe.id,
                            title = context.getString(R.string.lc_ingredients),
                            serving = recipe.serving,
                            dynamicServing = dynamicSF,
                            initServingF = servingFloat,
                            baseServingF = servingFloat
                        )
                    )
                    // A category header is added only for groups with a non-empty name; their
                    // ingredients follow it directly.
                    this.forEach { ingGroup ->
                        if (!ingGroup.name.isNullOrEmpty()) {
                            result.add(RecipeIngredientCatItem(ingGroup.name ?: context.getString(R.string.lc_appetizer)))
                        }
                        ingGroup?.ings?.forEach {
                            // Ingredients without a name are skipped. A missing or non-numeric
                            // quantity becomes 0f, and the same value seeds both the current and
                            // the base quantity.
                            result.add(
                                RecipeIngredientItem(
                                    it?.name ?: return@forEach,
                                    nQuantity = (it.value ?: "0F").toFloatOrNull() ?: 0f,
                                    baseQuantity = (it.value ?: "0F").toFloatOrNull() ?: 0f,
                                    it.unit ?: ""
                                )
                            )
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
        return result
    }

    companion object {
        val maxItems = 8
        private val logger: LCLogger = LCLogger(tag = "DiscoveryViewModel")

        /**
         * Returns nothing when the wrapper reports zero notes, even if user or image notes are
         * present.
         */
        fun buildNoteItems(
            recipe: Recipe,
            apiRecipe: ApiRecipe,
            draroDorWrapper: DraroDorWrapper,
            context: Context,
            userNote: DraroDor?
        ): List<RecipeAdapterItem> {
            val result = ArrayList<RecipeAdapterItem>()
            if (draroDorWrapper.nNotes == 0) return result
            val hasImageNote = !draroDorWrapper.imageNotes.isNullOrEmpty()
            //1.有用户自己的笔记，或者有图片笔记的时候显示笔记标题
            if ((userNote != null || hasImageNote))
                result.add(
                    RecipeSecondaryTitleItem(
                        context.getString(R.string.lc_recipe_notes),
                        ""
                    )
                )


            //2.优先展示图片笔记，最多展示4张
            if (hasImageNote) {
                // The first four image notes are taken and then those without an image are
                // dropped. For example, six image notes where the second has no image yield three.
                result.add(
                    NoteListItem(
                        apiRecipe,
                        draroDorWrapper.imageNotes!!.subList(
                            0,
                            min(4, draroDorWrapper.imageNotes.size)
                        ).filter {
                            it.image != null
                        })
                )
            }

            //3.如果有用户笔记，展示一段，否则显示文本笔记集合中的前一个
            if (userNote != null) {
                val targetText = userNote.text ?: ""
                result.add(
                    RecipeTextNoteItem(
                        recipe,
                        userNote,
                        targetText
                    )
                )
            } else {
                draroDorWrapper.textNotes?.apply {
                    if (isNotEmpty()) {
                        (0 until min(
                            1,
                            size
                        )).forEach { index ->
                            get(index)?.apply {
                                if (!text.isNullOrEmpty()) {
                                    result.add(RecipeTextNoteItem(recipe, this, this.text))
                                }
                            }
                        }
                    }
                }
            }

            return result
        }

        /**
         * Produces at most one jumper, and nothing when nNotes is 0. The displayed count is the
         * absolute value of notes plus comments; for example, 5 notes and 3 comments show 8.
         */
        fun buildNoteJumpItems(
            recipe: Recipe,
            apiRecipe: ApiRecipe,
            draroDorWrapper: DraroDorWrapper,
            context: Context,
            userNote: DraroDor?
        ): List<RecipeAdapterItem> {
            val result = ArrayList<RecipeAdapterItem>()
            if (draroDorWrapper.nNotes == 0) return result
            val hasImageNote = !draroDorWrapper.imageNotes.isNullOrEmpty()
            val hasUserNote = userNote != null
            //1.用户自己有笔记或者存在图片笔记的时候显示笔记跳转
            val nComments = apiRecipe.nComments ?: 0
            if ((hasUserNote || hasImageNote)) {
                val bundle =
                    NoteActivity.generateBundle(
                        NoteFragment.NoteFragmentArgs(
                            tabIndex = 0,
                            recipeId = recipe.id,
                            nComments = draroDorWrapper.nNotes,
                            recipeImageUrl = recipe.image?.tinyRes ?: ""
                        )
                    )
                result.add(
                    RecipeActivityJumperItem(
                        String.format(
                            context.getString(R.string.lc_user_notes_format),
                            (draroDorWrapper.nNotes + nComments).absoluteValue
                        ),
                        NoteActivity::class.java,
                        bundle
                    )
                )
                return result
            }

            //2.没有拿到文本笔记和图片笔记，但笔记数大于0
            if (draroDorWrapper.textNotes.isNullOrEmpty() && draroDorWrapper.imageNotes.isNullOrEmpty() && draroDorWrapper.nNotes > 0) {
                val bundle =
                    NoteActivity.generateBundle(
                        NoteFragment.NoteFragmentArgs(
                            tabIndex = 0,
                            recipeId = recipe.id,
                            nComments = draroDorWrapper.nNotes,
                            recipeImageUrl = recipe.image?.tinyRes ?: "",
                            source = "note_list"
                        )
                    )
                result.add(
                    RecipeActivityJumperItem(
                        String.format(
                            context.getString(R.string.lc_user_notes_format),
                            (draroDorWrapper.nNotes + nComments).absoluteValue
                        ),
                        NoteActivity::class.java,
                        bundle
                    )
                )
                return result
            }

            return result
        }

        /**
         * Adds a single RankItem holding at most the first two rankings, and nothing for a null or
         * empty list.
         */
        fun addRankItems(
            recipe: ApiRecipe,
            items: ArrayList<RecipeAdapterItem>
        ) {
            recipe.rankings?.apply {
                if (isNotEmpty()) items.add(
                    RankItem(subList(0, min(size, 2)),
                        recipe)
                )
            }

        }

        /**
         * 汇总配料的营养成分，按份数展示
         */
        fun buildNutritionItems(
            ings: List<IngredientGroup>,
            servingValue: String,
            servingUnit: String,
            apiRecipe: ApiRecipe
        ): List<RecipeAdapterItem> {
            // Sums calories, carbohydrate, fat and protein over every ingredient in every group,
            // counting missing values as 0. Any unparsable number throws and the result becomes
            // empty.
            var nutritions: List<RecipeAdapterItem> = emptyList()

            try {
                var calories = .0
                var carbohydrate = .0
                var fat = .0
                var protein = .0
                ings.forEach { ing ->
                    ing.ings?.forEach {
                        calories += (it?.calories ?: "0").toDouble()
                        carbohydrate += (it?.carbohydrate ?: "0").toDouble()
                        fat += (it?.fat ?: "0").toDouble()
                        protein += (it?.protein ?: "0").toDouble()
                    }
                }
                val items = ArrayList<RecipeAdapterItem>()
                // nutritions refers to the same list that is filled below, so the items added
                // later are returned. The catch swaps it for an empty list.
                nutritions = items
                // Only whole numbers count as servings; "2.5" or "" gives 0.
                val serving = try {
                    servingValue.toInt()
                } catch (e: NumberFormatException) {
                    0
                }

                // With no numeric serving but a unit, whole-recipe totals are shown and labelled
                // with the unit. A negative serving, or 0 with an empty unit, adds nothing.
                if (serving == 0 && servingUnit.isNotEmpty()) {
                    items.add(
                        NutritiveValueItem(
                            NumberUtils.format(calories.toString(), 0),
                            NumberUtils.format(carbohydrate.toString()),
                            NumberUtils.format(fat.toString()),
                            NumberUtils.format(protein.toString()),
                            recipe = apiRecipe
                        )
                    )
                    items.add(ServingsItem("※ ${servingUnit}所含营养"))
                } else if (serving > 0) {
                    items.add(
                        NutritiveValueItem(
                            NumberUtils.format((calories / serving).toString(), 0),
                            NumberUtils.format((carbohydrate / serving).toString()),
                            NumberUtils.format((fat / serving).toString()),
                            NumberUtils.format((protein / serving).toString()),
                            recipe = apiRecipe
                        )
                    )
                    items.add(ServingsItem("※ 1${servingUnit}所含营养"))
                }
            } catch (_: Exception) {
                nutritions = emptyList()
            }
            return nutritions
        }
    }
}

/*
 * Builds the list rows for one recipe and tracks that recipe's favorite and note flags inside a
 * paged list view model. retrieveViewModels blocks on the repository's detail fetch, turns the
 * result into an ordered row list through buildItems and its per-section helpers, and keeps the
 * converted recipe, share data and note count on the instance. appendToResultWhatever separately
 * loads the favorite and note flags into itemsLiveData, and loadRecipe rewrites the favorite flag
 * after adding or removing a favorite. The recipe field stays null until retrieveViewModels has
 * run.
 */
package app.shared.core.ui.checklist.tabs

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.shared.core.data.repository.CheckListRepository
import app.shared.core.ui.checklist.Info
import app.shared.core.ui.checklist.IngredientGroupItem
import app.shared.core.ui.checklist.IngredientHeader
import app.shared.core.ui.checklist.IngredientItem
import app.shared.core.ui.checklist.NoteLink
import app.shared.core.ui.checklist.RecipeNameItem
import app.shared.core.ui.checklist.DraroDorImageItem
import app.shared.core.ui.checklist.DraroDorTextItem
import app.shared.core.ui.checklist.RecipeTipsItem
import app.shared.core.ui.checklist.SectionTitle
import app.shared.core.ui.checklist.ShareItem
import app.shared.core.ui.checklist.StepItem
import app.shared.core.ui.checklist.StepText
import app.shared.core.ui.paging.list.viewmodel.PagedViewModel
import app.shared.core.util.Logger
import app.shared.core.util.RxSchedulers
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.ShareData
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class DateHeaderItem(
    val id: String,
    private val showVideo: Boolean = true,
    private val flowId: String = "",
    private val index: Int = 0,
    private var hasNotes: Boolean = false
) : PagedViewModel<ShareItem>() {

    /**
     * Pair of flags posted through itemsLiveData; both default to false, which is also what
     * observers receive when loading the flags fails.
     */
    data class RecipeMeta(
        var favorited: Boolean = false,
        var noted: Boolean = false
    )


    /**
     * Latest favorite/noted state, written from background threads with postValue and exposed
     * through getItemsLiveData.
     */
    private val itemsLiveData = MutableLiveData<RecipeMeta>()
    /**
     * Set only by retrieveViewModels, so methods that need it return early before the first load.
     */
    private var recipe: Recipe? = null
    val isEnabledLiveData = MutableLiveData<Boolean>()
    var shareData: ShareData? = null
    private val noteCount = MutableLiveData<Int>()
    var isFirstPlay = true

    /**
     * Always builds the view model with showVideo false, and leaves hasNotes at its default of
     * false.
     */
    class Factory(
        private val id: String,
        private val flowId: String,
        private val index: Int
    ) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DateHeaderItem(
                id,
                false,
                flowId = flowId,
                index = index) as T
        }
    }

    /**
     * Starts the flag load as a side effect and returns null rather than changing the page result;
     * the subscription is handed to storeDisposable.
     */
    @SuppressLint("CheckResult")
    override fun appendToResultWhatever(
        pageIndex: Int,
        cursor: String?,
        result: List<ShareItem>?
    ): List<ShareItem>? {
        // Loads the favorite and note state of the recipe in parallel
        storeDisposable(Observable.zip(
            CheckListRepository.getInstance().fetchFavoriteState(id)
                .subscribeOn(Schedulers.io()),
            CheckListRepository.getInstance().fetchNoteState(id)
                .subscribeOn(Schedulers.io()),
            BiFunction<Boolean, Boolean, RecipeMeta> { favorited, noted ->
                RecipeMeta(favorited, noted)
            })
            .subscribeOn(Schedulers.io())
            .subscribe({ meta ->
                itemsLiveData.postValue(meta)
            }, {
                // On any failure from either source, observers still get a value, with both flags
                // false.
                itemsLiveData.postValue(RecipeMeta())
            }))

        return null
    }

    private fun fetchNotes() {

        // Does nothing until retrieveViewModels has stored a recipe.
        if (recipe == null) return

        storeDisposable(Observable.create<Int> { source ->

        }.subscribeOn(RxSchedulers.io())
            .subscribe({

            }, {
                logger.debug(it.toString())
            })
        )
    }

    private fun fetchShare() {
        if (recipe == null) return
        storeDisposable(Observable.create<Int> { source ->
        }.subscribeOn(RxSchedulers.io())
            .subscribe({

            }, {
                logger.debug(it.toString())
            })
        )
    }

    /**
     * Runs the detail fetch on the io scheduler but waits on the calling thread with
     * blockingFirst, so an error from the fetch is thrown here instead of arriving in a callback.
     * Returns the whole list as one page with a null next cursor.
     */
    override fun retrieveViewModels(afterCursor: String?): Pair<List<ShareItem>, String?> {
        var (recipe, comments, notes, trends, shareData) =
            CheckListRepository.getInstance().fetchRecipeDetail(id)
                .subscribeOn(Schedulers.io())
                .blockingFirst()
        val localRecipe = recipe.toRecipe()
        val context = LCApp.getAppContext()
        val items = buildItems(context, localRecipe, comments, notes, trends)
        // The converted recipe is both saved and cached in the repository before the instance
        // fields are set.
        CheckListRepository.getInstance().saveRecipe(localRecipe)
        CheckListRepository.getInstance().cacheRecipe(localRecipe)
        this.recipe = localRecipe
        this.shareData = shareData
        // postValue is used because this method can run off the main thread.
        this.noteCount.postValue(notes.nNotes)
        return Pair(items, null)
    }

    fun getItemsLiveData() = this.itemsLiveData


    /**
     * Emits, for each step, a numbered title, the media row, then text and tips when present. For
     * example, two steps where only step 2 has text give title 1, step 1, title 2, step 2, text.
     */
    private fun stepItems(recipe: Recipe, context: Context): List<ShareItem> {
        val items = mutableListOf<ShareItem>()
        if (recipe.steps.isNullOrEmpty()) return items
        for ((i, step) in recipe.steps.withIndex()) {
            // The step number shown is one-based, while the loop index starts at zero.
            items.add(SectionTitle(String.format(context.getString(R.string.recipe_step_xx), i + 1)))
            items.add(
                StepItem(
                    step.image,
                    step.video,
                    index = i + 1
                )
            )

            if (!step.text.isNullOrEmpty()) {
                items.add(StepText(step.text!!))
            }
            if (!step.tips.isNullOrEmpty()) {
                items.add(RecipeTipsItem(step.tips!!))
            }
        }
        return items
    }

    /**
     * Adds a time row only when the time text is non-null and non-empty, and a difficulty row when
     * difficulty is non-null, so the result has zero to two rows.
     */
    private fun baseItems(recipe: Recipe, context: Context): List<ShareItem> {
        val items = mutableListOf<ShareItem>()
        if (recipe.timeConsumption != null && recipe.timeConsumption.isNotEmpty()){
            items.add(Info(R.drawable.ic_recipe_time, "", recipe.timeConsumption))
        }
        if (recipe.difficulty != null) {
            items.add(Info(
                R.drawable.ic_recipe_difficulty,
                "",
                recipe.difficulty!!
            ))
        }
        return items
    }

    /**
     * Only isFavorite and the view model's own id decide the call. After success, the favorite
     * flag is replaced and the current noted flag is kept, falling back to false when no state has
     * been posted yet.
     */
    @SuppressLint("CheckResult")
    fun loadRecipe(isFavorite: Boolean, recipeId: String, recipeName: String, isNeedFavorite: Boolean) {
        val disposable = (if (isFavorite) {
            CheckListRepository.getInstance().addFavorite(id)
        } else {
            CheckListRepository.getInstance().removeFavorite(id)
        })
            .subscribeOn(Schedulers.io())
            .subscribe({
                itemsLiveData.postValue(RecipeMeta(isFavorite, itemsLiveData.value?.noted ?: false))
            }, { error ->
                logger.debug(error.toString())
            })
        storeDisposable(disposable)
    }

    /**
     * Fixed row order: name, time/difficulty, ingredients, steps, recipe tips, then notes. The
     * tips section is added only when comments is non-null, and the notes section only when notes
     * is non-null.
     */
    private fun buildItems(
        context: Context,
        recipe: Recipe,
        comments: RecipeCommentWrapper?,
        notes: DraroDorWrapper?,
        trendingRecommendation: TrendingRecipeRecommendation?
    ): List<ShareItem> {
        val items = mutableListOf<ShareItem>()

        items.add(RecipeNameItem(recipe.name, recipe.nameAdj))
        val bases = baseItems(recipe, context)
        if (bases.isNotEmpty()) {
            items.addAll(bases)
        }

        val ingredients = this.ingredientItems(recipe, context)
        if (ingredients.isNotEmpty()) {
            items.addAll(ingredients)
        }

        val steps = this.stepItems(recipe, context)
        if (steps.isNotEmpty()) {
            items.addAll(steps)
        }
        if (comments != null) {
            val tips = this.tipItems(recipe, comments, context)
            if (tips.isNotEmpty()) {
                items.addAll(tips)
            }
        }

        if (notes != null) {
            val notes = this.noteItems(recipe, notes, context)
            if (notes.isNotEmpty()) {
                items.addAll(notes)
            }
        }
        return items
    }

    /**
     * Adds a header that carries the serving value, then, per group, an optional group-name row
     * followed by its ingredients. Groups without a name add no name row. Ingredients with a null
     * name are skipped, and a null ingredient list adds nothing for that group.
     */
    private fun ingredientItems(recipe: Recipe, context: Context): List<ShareItem> {
        val items = mutableListOf<ShareItem>()
        if (recipe.ingGroups.isNullOrEmpty()) return items

        items.add(
            IngredientHeader(
                context.getString(R.string.ingredients), recipe.serving
            )
        )
        for (grp in recipe.ingGroups) {
            if (!grp.name.isNullOrEmpty()) {
                val groupName =
                    grp.name ?: context.getString(R.string.ingredient_group)
                items.add(IngredientGroupItem(groupName))
            }
            grp.ings?.forEach { ingredient ->
                if (ingredient.name != null) {
                    items.add(IngredientItem(ingredient.name!!, ingredient.amount))
                }
            }
        }
        return items
    }

    /**
     * Yields at most one row, which is built from the recipe's own tips text with a fixed title.
     */
    private fun tipItems(
        recipe: Recipe, comments: RecipeCommentWrapper, context: Context
    ): List<ShareItem> {
        val items = mutableListOf<ShareItem>()
        if (recipe.tips.isNullOrEmpty()) return items
        items.add(RecipeTipsItem(recipe.tips, LCApp.getAppContext().getString(R.string.recipe_tips)))
        return items
    }

    /**
     * Returns nothing when the note count is zero. Otherwise it adds a title, up to three image
     * notes and one text note, then a link to the full note list.
     */
    private fun noteItems(
        recipe: Recipe, notes: DraroDorWrapper, context: Context
    ): List<ShareItem> {
        val items = mutableListOf<ShareItem>()
        if (notes.nNotes == 0) return items
        val string = context.getString(R.string.this_dish_cooked_by_others)

        items.add(SectionTitle(string))
        notes.imageNotes?.let {

            // The cap counts list positions, not added rows. With five image notes where the
            // second has no image, only positions 0 to 2 are checked, so two rows are added.
            for (i in 0 until Math.min(MAX_IMAGE_ITEMS, it.size)) {
                val note = it[i]
                if (note.image != null) {
                    items.add(DraroDorImageItem(recipe, note, note.image))
                }
            }
        }
        notes.textNotes?.let {
            for (i in 0 until Math.min(MAX_TEXT_ITEMS, it.size)) {
                val note = it[i]
                if (!note.text.isNullOrEmpty()) {
                    items.add(DraroDorTextItem(recipe, note, note.text))
                }
            }
        }

        // The link bundle carries the recipe id, the total note count and the recipe's tiny image,
        // or an empty string when the recipe has no image.
        val bundle = NoteActivity.createBundle(
            NoteFragment.NoteFragmentArgs(
                0,
                recipeId = recipe.id,
                noteCount = notes.nNotes,
                recipeImage = recipe.image?.tinyRes ?: ""
            )
        )
        items.add(
            NoteLink(
                String.format(context.getString(R.string.zenbu_xx_notes), notes.nNotes),
                NoteActivity::class.java,
                bundle
            )
        )
        return items
    }

    companion object {
        private val logger = Logger(tag = "CheckListRecipeViewModel")
        /**
         * Limits on how many note previews noteItems inspects before the link row.
         */
        private const val MAX_IMAGE_ITEMS = 3
        private const val MAX_TEXT_ITEMS = 1
    }
}

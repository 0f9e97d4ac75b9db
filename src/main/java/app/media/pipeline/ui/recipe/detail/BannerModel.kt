/*
 * Builds the item list for one recipe's detail screen and tracks whether that recipe is favorited
 * or noted. retrieveViewModels blocks on a single detail query, turns the response into items
 * through the build* helpers, saves the recipe and its history, and returns a null cursor.
 * appendToResultWhatever then zips the favorited and noted queries into a RecipeMeta posted to
 * modelLiveData. The report*, update* and share methods read the recipe stored by
 * retrieveViewModels or setRecipe and return early or yield nothing while it is still null.
 */
package app.media.pipeline.ui.recipe.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media.pipeline.common.AppSchedulers
import app.media.pipeline.common.Logger
import app.media.pipeline.data.repository.RecipeApi
import app.media.pipeline.data.repository.RecipeRepository
import app.media.pipeline.ui.base.list.paging.PagingViewModel
import app.media.pipeline.ui.recipe.ArticleItem
import app.media.pipeline.ui.recipe.CoverItem
import app.media.pipeline.ui.recipe.HeaderItem
import app.media.pipeline.ui.recipe.ImageNoteItem
import app.media.pipeline.ui.recipe.InfoItem
import app.media.pipeline.ui.recipe.IngredientGroupItem
import app.media.pipeline.ui.recipe.IngredientHeaderItem
import app.media.pipeline.ui.recipe.IngredientItem
import app.media.pipeline.ui.recipe.LinkItem
import app.media.pipeline.ui.recipe.RecommendRecipeItem
import app.media.pipeline.ui.recipe.SpaceItem
import app.media.pipeline.ui.recipe.StepMediaItem
import app.media.pipeline.ui.recipe.StepTextItem
import app.media.pipeline.ui.recipe.TextNoteItem
import app.media.pipeline.ui.recipe.TipsItem
import app.media.pipeline.ui.recipe.TitleItem
import app.media.pipeline.util.dipToPx
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.ShareData
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.shareloginlib.Share
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentActivity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

/**
 * showVideo is handed to CoverItem, and hasNotes is read only by syncNote; id is the key for every
 * repository query, including the favorite add and remove calls.
 */
class BannerModel(val id: String, private val showVideo: Boolean = true, private val flowId: String = "", private val index: Int = 0,
                  private var hasNotes: Boolean = false) : PagingViewModel<ArticleItem>() {

    companion object {
        @JvmField
        val logger = Logger(tag = "DiscoveryViewModel")
    }

    /**
     * Instances made here always get showVideo = false and keep hasNotes at its default of false.
     */
    class Factory(private val id: String, private val flowId: String, private val index: Int) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return BannerModel(id, false, flowId, index) as T
        }
    }

    /**
     * Stays null until retrieveViewModels finishes or setRecipe is called; every report and update
     * call returns without a request while it is null.
     */
    private var recipe: Recipe? = null

    /**
     * Set only by retrieveViewModels, from the fifth value of the detail response; buildShare
     * returns null while it is unset.
     */
    private var shareData: ShareData? = null

    /**
     * Written from background threads with postValue; on a failed lookup it receives RecipeMeta()
     * with both flags false rather than keeping its previous value.
     */
    private val modelLiveData: MutableLiveData<RecipeMeta> = MutableLiveData()

    /**
     * Filled from nNotes of the detail response each time retrieveViewModels runs.
     */
    private val noteCount = MutableLiveData<Int>()

    /**
     * Posted only after an add or remove favorite request succeeds, so a failed request leaves
     * observers on the old value.
     */
    private val favoriteLiveData = MutableLiveData<Boolean>()

    /**
     * Starts true and is only stored and returned here; nothing in this class changes it apart
     * from setFirstPlay.
     */
    private var isFirstPlay = true

    fun getNoteCount(): MutableLiveData<Int> {
        return noteCount
    }

    fun observeFavorite(owner: LifecycleOwner, observer: Observer<Boolean>) {
        favoriteLiveData.observe(owner, observer)
    }

    /**
     * Two mutable flags with value equality, so two instances holding the same flags compare equal
     * even when they are different objects.
     */
    class RecipeMeta {
        constructor(favorited: Boolean = false, noted: Boolean = false) {
            this.favorited = favorited
            this.noted = noted
        }

        var favorited = false

        var noted = false

        /**
         * Returns a new instance, so the receiver's flags are left unchanged.
         */
        fun copy(favorited: Boolean = this.favorited, noted: Boolean = this.noted): RecipeMeta {
            return RecipeMeta(favorited, noted)
        }

        override fun hashCode(): Int {
            // Maps the flag pairs to distinct hashes: neither gives 0, noted only 1, favorited
            // only 31, both 32.
            return (if (favorited) 1 else 0) * 31 + (if (noted) 1 else 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is RecipeMeta) return false

            return this.favorited == other.favorited && this.noted == other.noted
        }

        override fun toString(): String {
            return "RecipeMeta(favorited=$favorited, noted=$noted)"
        }
    }

    /**
     * Kept in memory only; updateStopTime is the call that sends a stop time to the API.
     */
    private var stopTime: Long =0
    fun setStopTime(stopTime: Long){
        this.stopTime = stopTime
    }

    fun getStopTime(): Long {
        return stopTime
    }

    fun setFirstPlay(isFirstPlay:Boolean) {
        this.isFirstPlay = isFirstPlay
    }

    fun isFirstPlay(): Boolean {
        return isFirstPlay
    }

    /**
     * Fire and forget: both consumers are empty, so a failed request is silently dropped, and the
     * subscription is not stored with the other disposables.
     */
    @SuppressLint("CheckResult")
    fun reportBrowse() {
        val recipe = this.recipe ?: return
        RecipeApi.getInstance().reportBrowse(recipe.id)
            .subscribe(Consumer {}, Consumer {})
    }

    @SuppressLint("CheckResult")
    fun reportPlay() {
        val recipe = this.recipe ?: return
        RecipeApi.getInstance().reportPlay(recipe.id)
            .subscribe(Consumer {}, Consumer {})
    }

    @SuppressLint("CheckResult")
    fun reportShare() {
        val recipe = this.recipe ?: return
        RecipeApi.getInstance().reportShare(recipe.id)
            .subscribe(Consumer {}, Consumer {})
    }

    @SuppressLint("CheckResult")
    fun reportComplete() {
        val recipe = this.recipe ?: return
        RecipeApi.getInstance().reportComplete(recipe.id)
            .subscribe(Consumer {}, Consumer {})
    }

    /**
     * Sends the count passed in; the noteCount LiveData is not updated by this call.
     */
    @SuppressLint("CheckResult")
    fun updateNoteCount(noteCount: Int) {
        val recipe = this.recipe ?: return
        RecipeApi.getInstance().updateNotes(recipe.id, noteCount)
            .subscribe(Consumer {}, Consumer {})
    }

    @SuppressLint("CheckResult")
    fun updateStopTime(stopTime: Long) {
        val recipe = this.recipe ?: return
        RecipeApi.getInstance().updateStopTime(recipe.id, stopTime)
                .subscribe(Consumer {}, Consumer {})
    }

    fun setRecipe(recipe: Recipe?) {
        this.recipe = recipe
    }

    // 查询收藏和笔记状态，不追加列表项
    @SuppressLint("CheckResult")
    override fun appendToResultWhatever(pageIndex: Int, cursor: String?, result: List<ArticleItem>?): List<ArticleItem>? {
        // zip emits once both queries, each subscribed on the io scheduler, have produced a value;
        // if either one errors, the error consumer posts the all-false default instead.
        Observable.zip(
                RecipeRepository.getInstance().queryFavorited(id).subscribeOn(Schedulers.io()),
                RecipeRepository.getInstance().queryNoted(id).subscribeOn(Schedulers.io()),
                BiFunction<Boolean, Boolean, RecipeMeta> { favorited, noted -> RecipeMeta(favorited, noted) })
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { meta: RecipeMeta ->
                    modelLiveData.postValue(meta)
                }, Consumer {
                    modelLiveData.postValue(RecipeMeta())
                }
                )


        return null
    }

    fun syncFavorite() {
        if (recipe == null) {
            return
        }
        val disposable = Observable.create<Int> { emitter ->
            emitter.onNext(if (modelLiveData.value?.favorited == true) 1 else 0)
            emitter.onComplete()
        }
            .subscribeOn(AppSchedulers.io())
            .subscribe(Consumer {}, Consumer { logger.debug(it.toString()) })
        storeDisposable(disposable)
    }

    fun syncNote() {
        if (recipe == null) {
            return
        }
        val disposable = Observable.create<Int> { emitter ->
            emitter.onNext(if (hasNotes) 1 else 0)
            emitter.onComplete()
        }
            .subscribeOn(AppSchedulers.io())
            .subscribe(Consumer {}, Consumer { logger.debug(it.toString()) })
        storeDisposable(disposable)
    }

    override fun retrieveViewModels(after: String?): Pair<List<ArticleItem>, String?> {
        //获取详情、评论、笔记、推荐和分享等菜谱信息
        val (apiRecipe, recipeComments, recipeNotes, trendingRecipeRecommendation, data) = RecipeRepository.getInstance().queryRecipeDetail(id)
                .subscribeOn(Schedulers.io())
                .blockingFirst()

        // Items are built before the recipe is saved, so an exception in a builder means neither
        // the recipe nor the history entry is written.
        val recipe: Recipe = apiRecipe.toRecipe()
        val items: List<ArticleItem> = buildItems(LCApp.appContext, recipe, recipeComments, recipeNotes, trendingRecipeRecommendation)
        RecipeRepository.getInstance().saveRecipe(recipe)
        RecipeRepository.getInstance().saveHistory(recipe)

        // The recipe is assigned only after the list is built, so report calls made while loading
        // still find it null and skip their request.
        this.recipe = recipe
        this.shareData = data
        // postValue is used because this method runs on the thread that blocked on the query
        // above.
        noteCount.postValue(recipeNotes.nNotes)
        // A null second element gives no cursor for a following page, so the whole detail arrives
        // as one page.
        return Pair(items, null)
    }

    fun getModelLiveData(): MutableLiveData<RecipeMeta> {
        return modelLiveData
    }

    fun getRecipe(): Recipe? {
        return recipe
    }

    /**
     * Each step yields a numbered header, a media item, and then text and tips items only when
     * those strings are non-empty.
     */
    fun buildStepItems(recipe: Recipe, context: Context): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        if (recipe.steps != null && recipe.steps.isNotEmpty()) {
            var i = 0
            for (step in recipe.steps) {
                // i is pre-incremented, so numbering starts at 1; with three steps the headers
                // read 1, 2 and 3, and StepMediaItem receives the same number.
                items.add(HeaderItem(String.format(context.getString(R.string.recipe_step_xx), ++i)))
                items.add(StepMediaItem(step.image, step.video, i))
                step.text?.let {
                    if (it.isNotEmpty()) {
                        items.add(StepTextItem(it))
                    }
                }
                step.tips?.let {
                    if (it.isNotEmpty()) {
                        items.add(TipsItem(it))
                    }
                }
            }
        }
        return items
    }

    // 后台转换图片，结果在主线程回调
    fun saveBitmap(bt: Bitmap, function: (Pair<ByteArray, ByteArray>) -> Unit) {
        // The Bitmap is encoded to PNG on the io scheduler, and the callback runs on the ui
        // scheduler; on an encoding error the exception is only logged and the callback is never
        // invoked.
        val disposable = Observable.just(bt)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.io())
            .map { bitmap ->
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.toByteArray()
            }
            .map { bytes -> Pair(bytes, bytes) }
            .observeOn(AppSchedulers.ui())
            .subscribe({ function.invoke(it) }, { logger.debug(it.toString()) })
        storeDisposable(disposable)
    }

    @SuppressLint("CheckResult")
    fun shareRecipe(recipe: Recipe, bitmap: Bitmap?) {
        // Runs on the computation scheduler; the Share built here is only written to the log.
        Observable.create<Share> { emitter ->
            val stream = ByteArrayOutputStream()
            // With a null bitmap nothing is written, so pic becomes an empty array.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val pic = stream.toByteArray()
            // If buildShare returns null because the recipe or share data is missing, nothing is
            // emitted and the stream just completes.
            buildShare(pic, pic)?.let { emitter.onNext(it) }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.computation())
            .subscribe({ logger.debug(it.toString()) }, {})
    }

    @SuppressLint("CheckResult")
    fun updateFavorite(favorite: Boolean, recipeId: String, recipeName: String, track: Boolean) {
        // The favorite flag chooses between the add and remove request, and both target this view
        // model's id.
        val disposable = (if (favorite) RecipeRepository.getInstance().addFavorite(id) else RecipeRepository.getInstance().removeFavorite(id))
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { favoriteLiveData.postValue(favorite) }, Consumer {})
        storeDisposable(disposable)
    }

    /**
     * Needs both the recipe and the share data from a finished detail load; bigPic becomes
     * miniProgramPic and smallPic becomes pic.
     */
    fun buildShare(bigPic: ByteArray, smallPic: ByteArray): Share? {
        val share = Share()
        val recipe = recipe
        val shareData = shareData
        if (recipe == null || shareData == null) {
            return null
        }
        share.title = recipe.name
        // Missing image and url fields fall back to empty strings rather than null.
        share.imageUrl = recipe.image?.microRes ?: ""
        share.text = recipe.name
        share.url = recipe.url ?: ""
        share.wxMiniUserName = shareData.weappId
        share.wxMiniPath = shareData.path
        share.pic = smallPic
        share.miniProgramPic = bigPic
        return share
    }

    /**
     * Sections appear in a fixed order: cover, title, time and difficulty, ingredients, steps,
     * tips with the comment link, notes, recommendations, and finally a bottom spacer.
     */
    fun buildItems(context: Context, recipe: Recipe, recipeComments: RecipeCommentWrapper?, recipeNotes: DraroDorWrapper?, trendingRecipeRecommendation: TrendingRecipeRecommendation?): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        // The cover is added only when the recipe has both an image and a video.
        if (recipe.image != null && recipe.vodVideo != null) {
            items.add(CoverItem(recipe.image, recipe.vodVideo, showVideo = showVideo))
        }
        items.add(TitleItem(recipe.name, recipe.nameAdj))
        val timeItems = buildTimeItems(recipe, context)
        if (timeItems.isNotEmpty()) {
            items.addAll(timeItems)
        }
        val ingredientItems = buildIngredientItems(recipe, context)
        if (ingredientItems.isNotEmpty()) {
            items.addAll(ingredientItems)
        }
        val stepItems = buildStepItems(recipe, context)
        if (stepItems.isNotEmpty()) {
            items.addAll(stepItems)
        }
        if (recipeComments != null) {
            val commentItems = buildCommentItems(recipe, recipeComments,context)
            if (commentItems.isNotEmpty()) {
                items.addAll(commentItems)
            }
        }
        if (recipeNotes != null) {
            val noteItems = buildNoteItems(recipe, recipeNotes, context)
            if (noteItems.isNotEmpty()) {
                items.addAll(noteItems)
            }
        }
        if (trendingRecipeRecommendation != null) {
            val recommendItems = buildRecommendationItems(trendingRecipeRecommendation, context)
            if (recommendItems.isNotEmpty()) {
                items.addAll(recommendItems)
            }
        }
        // A 44 dp spacer converted to pixels and truncated to an Int; it is always last, even when
        // every other section is empty.
        items.add(SpaceItem(dipToPx(44, context).toInt()))
        return items
    }

    fun buildTimeItems(recipe: Recipe, context: Context): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        // Both info items pass an empty string as their label and differ only in icon and value.
        if (recipe.timeConsumption != null && recipe.timeConsumption.isNotEmpty()) {
            items.add(InfoItem(R.drawable.ic_time, "", recipe.timeConsumption))
        }
        if (recipe.difficulty != null) {
            items.add(InfoItem(R.drawable.ic_difficulty, "", recipe.difficulty))
        }
        return items
    }

    fun buildIngredientItems(recipe: Recipe, context: Context): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        // The ingredient header appears only when there is at least one group; each group's name
        // row is added only when the name is non-empty.
        if (recipe.ingGroups != null && recipe.ingGroups.isNotEmpty()) {
            items.add(IngredientHeaderItem(context.getString(R.string.ingredients), recipe.serving))
            for (ingGroup in recipe.ingGroups) {
                if (!ingGroup.name.isNullOrEmpty()) {
                    items.add(IngredientGroupItem(ingGroup.name ?: context.getString(R.string.ingredient_group)))
                }
                ingGroup.ings?.let { ings ->
                    for (ingredient in ings) {
                        // Ingredients without a name are skipped; the amount is passed through
                        // even when it is missing.
                        if (ingredient.name != null) {
                            items.add(IngredientItem(ingredient.name!!, ingredient.amount))
                        }
                    }
                }
            }
        }
        return items
    }

    fun buildCommentItems(recipe: Recipe, recipeComments: RecipeCommentWrapper, context: Context): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        // Recipe tips are placed in this section, ahead of the comment link, and only when the
        // tips text is non-empty.
        if (recipe.tips != null && recipe.tips.isNotEmpty()) {
            items.add(TipsItem(recipe.tips, LCApp.appContext.getString(R.string.recipe_tips)))
        }
        val bundle = Bundle()
        bundle.putString("recipe_id", recipe.id)
        // The link to the comment screen is always added; only its text depends on whether the
        // count is above zero.
        if (recipeComments.nComments > 0) {
            items.add(LinkItem(String.format(context.getString(R.string.totally_xx_comment), recipeComments.nComments), RecipeCommentActivity::class.java, bundle))
        } else {
            items.add(LinkItem(context.getString(R.string.recipe_comment_none), RecipeCommentActivity::class.java, bundle))
        }
        return items
    }

    fun buildNoteItems(recipe: Recipe, recipeNotes: DraroDorWrapper, context: Context): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        // A note count of zero gives an empty list, so no note header is shown either.
        if (recipeNotes.nNotes == 0) {
            return items
        }
        items.add(HeaderItem(context.getString(R.string.recipe_note)))
        if (recipeNotes.imageNotes != null && recipeNotes.imageNotes.isNotEmpty()) {
            // At most the first three image notes are considered, and any without an image are
            // skipped; with five notes where the second has no image, this yields two items.
            val size = Math.min(3, recipeNotes.imageNotes.size)
            for (i in 0 until size) {
                val note = recipeNotes.imageNotes[i]
                note.image?.let {
                    items.add(ImageNoteItem(recipe, note, it))
                }
            }
        }
        if (recipeNotes.textNotes != null && recipeNotes.textNotes.isNotEmpty()) {
            // Only the first text note is considered, and it is shown only when its text is
            // non-empty.
            val size = Math.min(1, recipeNotes.textNotes.size)
            for (i in 0 until size) {
                val note = recipeNotes.textNotes[i]
                note.text?.let {
                    if (it.isNotEmpty()) {
                        items.add(TextNoteItem(recipe, note, it))
                    }
                }
            }
        }
        // The bundle passes the total note count, the recipe id and the tinyRes image URL (or an
        // empty string) to NoteActivity.
        val bundle = NoteActivity.newArgs(NoteFragment.NoteFragmentArgs(0, noteCount = recipeNotes.nNotes,
                recipeId = recipe.id, imageUrl = recipe.image?.tinyRes ?: ""))
        items.add(LinkItem(String.format(context.getString(R.string.zenbu_xx_notes), recipeNotes.nNotes), NoteActivity::class.java, bundle))
        return items
    }

    fun buildRecommendationItems(trendingRecipeRecommendation: TrendingRecipeRecommendation, context: Context): List<ArticleItem> {
        val items: MutableList<ArticleItem> = java.util.ArrayList()
        // The title is added even when recipes is null, so this list is never empty and the
        // caller's isNotEmpty check always passes.
        items.add(TitleItem(context.getString(R.string.related_recommendations)))
        trendingRecipeRecommendation.recipes?.let {
            for (apiRecipe in it) {
                val recommendRecipe: Recipe = apiRecipe.toRecipe()
                items.add(RecommendRecipeItem(recommendRecipe))
            }
        }

        return items
    }


}

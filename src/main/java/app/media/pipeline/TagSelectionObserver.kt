/*
 * View model that keeps one BannerModel per recipe in videoList, keyed by list position and built
 * on construction. buildCache fills entries from a start index, so calling it with an earlier size
 * adds only the later entries. currentModel and get read the map and return null for positions
 * that have no entry. The nested factory passes its list, position and flowId to the constructor.
 */
package app.media.pipeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ViewPagerRecipe
import java.util.WeakHashMap

class TagSelectionObserver(
    var videoList: List<ViewPagerRecipe>,
    var currentPosition: Int,
    val flowId: String,
) : BaseViewModel() {

    /**
     * buildCache itself only ever stores non-null models.
     */
    val cache = HashMap<Int, BannerModel?>()
    var entryTime: Long = 0

    val idList = mutableListOf<String>()

    init {
        buildCache()
    }

    /**
     * 从 fromIndex 起，按当前菜谱列表填充缓存。
     */
    fun buildCache(fromIndex: Int = 0) {
        // Entries from fromIndex on are overwritten and earlier ones are kept. A fromIndex at or
        // past the list size adds nothing.
        for (index in fromIndex until videoList.size) {
            val recipe = videoList[index]
            cache[index] = BannerModel(
                id = recipe.recipe.id,
                isMyFav = false,
                channel = flowId,
                index = videoList[index].index,
            ).also {
                it.bindRecipe(recipe.recipe)
                it.bindCover(recipe.recipe, null)
            }
        }
    }

    fun currentModel(): BannerModel? = cache[currentPosition]

    val idCount: Int get() = idList.size
    operator fun get(index: Int): BannerModel? = cache[index]

    override fun onCleared() {
        super.onCleared()
        cache.clear()
    }

    class Companion(
        private val idList: List<ViewPagerRecipe>,
        private val position: Int,
        private val flowId: String,
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The cast is unchecked, so a TagSelectionObserver is returned whatever modelClass asks
         * for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TagSelectionObserver(
                videoList = idList,
                currentPosition = position,
                flowId = flowId
            ) as T
        }
    }
}

/*
 * Shows a mixed QqShareItem list in one recycler view: getViewType maps each item subtype to a
 * fixed integer, and the providers registered below bind items by those integers. The init block
 * runs the base adapter's setup when the adapter is constructed.
 */
package app.recipe.main.followers.cards.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class CardListAdapter : MultipleItemRvAdapter<QqShareItem, BaseViewHolder>(null) {
    companion object;

    init {
        finishInitialize()
    }

    /**
     * The when has no else branch, so QqShareItem must be sealed with every subtype listed here;
     * for example, a RecipeItem yields 106, which GeneratedModel declares as its view type.
     */
    override fun getViewType(item: QqShareItem): Int {
        return when (item) {
            is ClearHistoryLambda -> 101
            is BooleanIgnoringAction -> 103
            is DateHeaderItem -> 102
            is CheckListLoadContinuation -> 100
            is ActionItemProvider -> 104
            is AlphaDimAnimatorFactory -> 105
            is RecipeItem -> 106
            is ActionButtonFactory -> 107
            is AppLogger -> 108
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(GreetingCardProvider())
        mProviderDelegate.registerProvider(TodayCardProvider())
        mProviderDelegate.registerProvider(CheckListObserver())
        mProviderDelegate.registerProvider(CalendarDayClickHandler())
        mProviderDelegate.registerProvider(AssociatedRecipeUpdater())
        mProviderDelegate.registerProvider(Logger())
        mProviderDelegate.registerProvider(GeneratedModel())
        mProviderDelegate.registerProvider(BaseListAdapter())
        mProviderDelegate.registerProvider(ArrayProviderFactory())
    }
}

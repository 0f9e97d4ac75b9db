/*
 * Epoxy model that shows one category group: bind puts the group name in a text view and fills a
 * FlowTagLayout through an adapter built from the group's categories. unbind resets the click
 * callback and clears the tag views. Both lateinit fields must be assigned before bind.
 */
package app.recipe.category.click

import android.widget.TextView

import app.base2.dp
import app.base2.epoxy.KotlinEpoxyHolder
import app.base2.epoxy.bind

import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup

abstract class BooleanNoOpConsumer              : BaseModelWithHolder<BooleanNoOpConsumer.CollectCategoryHolder>() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var model: CollectCategoryGroup

    lateinit var onClickFlowKey: (String) -> Unit

  
    override fun bind(holder: CollectCategoryHolder) {
        super.bind(holder)

        holder.groupTextView.text = model.name

        holder.flowView.apply {
            setItemSpacing(dp(32))
            setLineSpacing(dp(27))
            // A fresh adapter is made on every full bind, and it is handed this model itself.
            setAdapter(CollectCategoryAdapter(model.categories, this@BooleanNoOpConsumer))
        }
    }

    override fun bind(holder: CollectCategoryHolder, previouslyBoundModel: EpoxyModel<*>) {
        // Only defers to the base class, so a diff-based rebind skips the tag layout setup done in
        // bind(holder).
        super.bind(holder, previouslyBoundModel)
    }

  
    override fun unbind(holder: CollectCategoryHolder) {
        super.unbind(holder)

        // Drop the click callback so the recycled view holds no reference to it
        onClickFlowKey = {}
        // Removing the tag children leaves the recycled layout empty for the next bind's adapter.
        holder.flowView.removeAllViews()
    }

    class CollectCategoryHolder : KotlinEpoxyHolder() {
        val groupTextView: TextView by bind(R.id.group_text_view)
        val flowView: FlowTagLayout by bind(R.id.flow_view)
    }

    companion object
}

/*
 * Epoxy model that shows a category title: bind copies the title model's name into the holder's
 * single text view. The lateinit model must be assigned before binding, and its Java setter is
 * named assignModel.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView

@EpoxyModelClass
abstract class CategoryTitleView : EpoxyModelWithHolder<CategoryTitleView.CategoryTitleViewHolder>() {

    @EpoxyAttribute
    @set:JvmName("assignModel")
    lateinit var model: AllCategoryModel.AllCategoryTitleModel


    override fun bind(holder: CategoryTitleViewHolder) {
        super.bind(holder)
        holder.textView.text = model.name
    }

    class CategoryTitleViewHolder : BaseHolder() {
        val textView by bind<LCTextView>(R.id.textView6)
    }
}

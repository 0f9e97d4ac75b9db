/*
 * Binds a recipe title row: the title goes into one TextView, and any subtitle is appended to it
 * in a smaller, normal-weight style.
 */
package app.feed.provider.highlight.recipe

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView

import app.base2.UiUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 *  食谱，大标题，小标题
 */

class RecipeTitleItemProvider(val generateShopList: () -> Unit) : BaseItemProvider<RecipeTitleItem, BaseViewHolder>() {
    /**
     * Must equal what HighlightAdapter.getViewType returns for RecipeTitleItem, so the adapter
     * routes those items here.
     */
    override fun viewType(): Int {
        return HighlightAdapter.RECIPE_TITLE
    }

    override fun layout(): Int {
        return R.layout.holder_recipe_title
    }

    override fun convert(helper: BaseViewHolder, data: RecipeTitleItem, position: Int) {
        val title = data.title
        val spannableTitle = SpannableStringBuilder(title)
        val leftTitle = helper.getView<TextView>(R.id.recipe_title)
        val title2 = helper.getView<TextView>(R.id.recipe_subtitle)

        // The subtitle is appended to the title in a smaller, normal-weight style
        if (data.subtitle != null && data.subtitle.isNotEmpty()) {
            spannableTitle.apply {
                val subTitleSize: Int = 13
                val absoluteSizeSpan = AbsoluteSizeSpan(UiUtils.spToPx(subTitleSize, helper.itemView.context).toInt())
                val count = "  " + data.subtitle
                append(count)
                // The spans start at length - count.length, the first appended character. For
                // example, title "Soup" and subtitle "easy" give "Soup  easy" of length 10 and
                // count length 6, so the 13sp size and normal style cover indexes 4 to 10 and
                // leave the title unstyled.
                setSpan(absoluteSizeSpan, length - count.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.NORMAL), length - count.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // With a null or empty subtitle the title is shown alone.
        leftTitle.text = spannableTitle
    }

    companion object
}

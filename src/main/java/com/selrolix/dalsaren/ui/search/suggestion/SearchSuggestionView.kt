/*
 * Renders one search suggestion row as styled text in a single TextView. Bind wires the click
 * listener, then picks a layout by the model's type. A direct-search row shows a fixed grey prefix
 * label followed by the typed key. Any other row shows the suggestion text with only its first
 * character given the extra text style. Unbind removes the listener before the view is reused.
 */
package com.selrolix.dalsaren.ui.search.suggestion

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.textStyleSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder

@EpoxyModelClass
abstract class SearchSuggestionView: BaseModelWithHolder<SearchSuggestionView.Holder>() {

    /**
     * Attached in bind and cleared in unbind, so it only stays on the view while this model is
     * bound.
     */
    @EpoxyAttribute
    @set:JvmName("assignOnClick")
    lateinit var onClick: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("assignModel")
    lateinit var model: SearchSuggestionModel

    @SuppressLint("CheckResult")
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    @SuppressLint("CheckResult")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.textView.setOnClickListener(onClick)
        holder.textView.textSize = 16F

        // This span is built on every bind, but only the direct-search branch uses it.
        val inputKeyStyle = SpannableStringBuilder(model.inputKey).apply {
            setSpan(ForegroundColorSpan(if (DarkModelUtil.isDarkMode()) Color.WHITE else Color.parseColor("#171717")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(textStyleSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (model.type == SearchSuggestionModel.TYPE_SEARCH_DIRECT) {
            val removeTipsStyle = SpannableStringBuilder("直接搜索 ").apply {
                setSpan(ForegroundColorSpan(if (DarkModelUtil.isDarkMode()) Color.WHITE else Color.parseColor("#A8A8A8")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // append adds to the prefix builder and returns it, so the label keeps its grey span
            // and the key keeps its own spans.
            holder.textView.text = removeTipsStyle.append(inputKeyStyle)
        } else {
            // Returning early here also keeps the one-character span below from running on an
            // empty string, where the range 0 to 1 would be out of bounds.
            if (model.text.isEmpty()) {
                holder.textView.text = model.text
                return
            }

            holder.textView.text = SpannableStringBuilder(model.text).apply {
                setSpan(ForegroundColorSpan(if (DarkModelUtil.isDarkMode()) Color.WHITE else Color.parseColor("#171717")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // This span covers only the first character; for "apple" only "a" gets the text
                // style.
                setSpan(textStyleSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing the listener keeps a recycled view from firing this model's click.
        holder.textView.setOnClickListener(null)
    }

    class Holder: BaseHolder() {
        val textView by bindView<TextView>(R.id.tvTips)
    }

    companion object
}

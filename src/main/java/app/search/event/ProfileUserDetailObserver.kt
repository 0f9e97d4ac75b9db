/*
 * Draws one search-suggestion row as styled text in an Epoxy model whose holder owns a single
 * TextView. On each bind it hooks the view's click stream to a ClickConsumer and sets the text
 * size to 16, then picks a layout by the model's type. Type 0 puts a gray prefix before the bold
 * typed input, while any other type shows the suggestion text with only its first character bold.
 * The lateinit model must be set before bind runs.
 */
package app.search.event

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import app.ui.executor.clicks
import app.ui.executor.epoxy.BaseEpoxyHolder
import app.ui.executor.epoxy.bindView
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionModel

abstract class ProfileUserDetailObserver : BaseModelWithHolder<ProfileUserDetailObserver.TextHolder>() {
    companion object

    var onClick: () -> Unit = {}
    lateinit var model: SearchSuggestionModel


    @SuppressLint("CheckResult")
    override fun bind(holder: TextHolder) {
        super.bind(holder)
        holder.textView.run {
            // Each bind subscribes a ClickConsumer built from this model, and the result of
            // subscribe is not kept, which the CheckResult suppression covers.
            clicks(this)
                .subscribe(ClickConsumer(this@ProfileUserDetailObserver))
        }

        holder.textView.textSize = 16f
        val spanBuilder = SpannableStringBuilder(model.inputKey)


        // The typed input is dark and bold over its whole length; for "ab" both spans cover 0 to
        // 2.
        spanBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#171717")),
            0,
            spanBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(StyleSpan(BOLD), 0, spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Type 0 offers a direct search for the typed input
        if (model.type == 0) {
            val builder = SpannableStringBuilder("直接搜索 ")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#A8A8A8")),
                0,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.textView.text = builder.append(spanBuilder)
        } else {

            // Empty text returns early because setSpan with end 1 on a zero-length builder would
            // throw IndexOutOfBoundsException.
            if (model.text.isEmpty()) {
                holder.textView.text = model.text
                return@bind
            }
            val textSql = model.text
            val spanBuilder = SpannableStringBuilder(textSql).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#171717")),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // For "apple" the bold span covers index 0 to 1, while the color span covers 0 to
                // 5.
                setSpan(StyleSpan(BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.also { holder.textView.text = it }

        }


    }

    @SuppressLint("CheckResult")
    override fun bind(holder: TextHolder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    override fun unbind(holder: TextHolder) {
        super.unbind(holder)
        // Removes any click listener left on the view when the row is unbound.
        holder.textView.setOnClickListener(null)
    }

    class TextHolder : BaseEpoxyHolder() {
        val textView by bindView<TextView>(R.id.searchsuggestlable)
    }


}

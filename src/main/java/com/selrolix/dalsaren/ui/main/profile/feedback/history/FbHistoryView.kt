/*
 * Epoxy model view for one feedback ticket row. It inflates item_fb_history into itself. Each
 * ModelProp setter then pushes title, time, reply count or colors into a child view, and the
 * CallbackProp setter wires clicks on the whole row.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.history

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import com.selrolix.dalsaren.R

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView

import com.selrolix.dalsaren.common.theme.color.LcColors

/**
 * The generated model lays the row out at full parent width with a height that wraps its content.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class FbHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val textView: TextView by bindView(R.id.title)
    private val timeView: TextView by bindView(R.id.time)
    private val tvReply: TextView by bindView(R.id.tvReply)

    init {
        // The layout's children are attached to this FrameLayout here, and the bound title, time
        // and reply views are looked up among them.
        inflate(context, R.layout.item_fb_history, this)
    }

    @ModelProp
    fun setTitle(title: String) {
        textView.text = title
    }

    @ModelProp
    fun setTime(title: String) {
        timeView.text = title
    }

    @SuppressLint("SetTextI18n")
    @ModelProp
    fun setReplyCount(count: Int) {
        // A count of zero or below hides the label, but its text is still set, so a hidden row can
        // hold "0条回复".
        tvReply.isVisible = count > 0
        tvReply.text = "${count}条回复"
    }

    @ModelProp
    fun setStyle(style: LcColors) {
        textView.setTextColor(style.text)
        timeView.setTextColor(style.textSecondary)
        tvReply.setTextColor(style.textSecondary)
    }

    @CallbackProp
    fun setClickListener(listener: View.OnClickListener?) {
        // The listener covers the whole row rather than a single child, and a null listener
        // removes any earlier one.
        setOnClickListener(listener)
    }
}

/*
 * Back button with the back drawable, tinted with darkFg and padded by 17 dp. A click finishes the
 * hosting Activity.
 */
package com.selrolix.lcactionbar.actionbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.internal.dipToPx

open class LCBackActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LCImageActionButton(context, attrs, defStyleAttr) {

    override fun getImageViewSrc(): Int = R.drawable.bit_back

    init {
        this.setImageViewTint(darkFg)
        // If the context is not itself an Activity, the cast yields null and a click does nothing.
        this.setOnClickListener {
            (context as? Activity)?.finish()
        }

        this.adjustPadding(dipToPx(17, context).toInt())
    }
}

/*
 * Inflates a fixed member layout into this frame and attaches click listeners to three of its text
 * views; it takes no model props, so Epoxy only sizes it to wrap its content.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.selrolix.dalsaren.R
import unnamed.ClauseClickListener
import unnamed.ContextActionClickListener
import unnamed.ContextClickListener

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class PrimeMemberView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {
    init {
        inflate(context, R.layout.view_prime_member, this).run {
            // Listeners are built once, here, with the inflating context; the customer-service and
            // cancel views both get the argument 1.
            findViewById<View>(R.id.tv_clause).setOnClickListener(ClauseClickListener(context))
            findViewById<View>(R.id.tv_customer_service).setOnClickListener(ContextClickListener(context, 1))
            findViewById<View>(R.id.tv_cancel).setOnClickListener(ContextActionClickListener(context, 1))
        }
    }
}

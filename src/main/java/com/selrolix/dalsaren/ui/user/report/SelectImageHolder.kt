/*
 * Holds the views of one image tile, each looked up lazily by id through bindView: an add icon, a
 * card, the image itself and a cancel button.
 */
package com.selrolix.dalsaren.ui.user.report

import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R

class SelectImageHolder : BaseHolder() {
    val addView: ImageView by bindView(R.id.addView)
    val cardView: CardView by bindView(R.id.cardView)
    val placeView: ImageView by bindView(R.id.placeView)
    val ivSelectImageCancel: ImageView by bindView(R.id.ivSelectImageCancel)
}

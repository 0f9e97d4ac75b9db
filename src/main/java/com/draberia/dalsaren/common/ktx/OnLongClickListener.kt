/*
 * Callback interface that receives a long-pressed view together with an integer position.
 */
package com.draberia.dalsaren.common.ktx

import android.view.View

interface OnLongClickListener {
    fun listenerClickLong(position: Int, v: View)
}

/*
 * Callback interface that receives a clicked view together with an integer position.
 */
package com.draberia.dalsaren.common.ktx

import android.view.View

interface OnClickListener {
    fun listenerClick(position: Int,v:View)
}

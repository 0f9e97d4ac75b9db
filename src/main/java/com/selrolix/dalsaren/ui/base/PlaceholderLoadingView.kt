package com.selrolix.dalsaren.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 占位加载组件
 */
class PlaceholderLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

}

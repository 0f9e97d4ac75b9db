package com.draberia.dalsaren.common.ui.listener

import android.os.Bundle
import android.view.View

interface IFragmentView : IDarkListener, IReentryResume {
    /**
     * Default null means this implementer supplies no view of its own.
     */
    fun createView(): View? = null

    /**
     * Bind OnClickListener, Init Views or other actions
     */
    fun initView(rootView: View) {}

    fun initData(arguments: Bundle?) {}
}

/*
 * Optional no-op lifecycle hooks; initBundle runs initView then initData and ignores the saved
 * state.
 */
package com.draberia.dalsaren.common.expand

import android.os.Bundle

interface InitActivityExpand {

    fun onCreateHook() {}

    fun onDestroyHook() {}

    fun initView() {}

    fun initData() {}

    fun initBundle(savedInstanceState: Bundle?) {
        initView()
        initData()
    }
}

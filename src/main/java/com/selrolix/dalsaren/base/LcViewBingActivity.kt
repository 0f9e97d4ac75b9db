/*
 * Builds a view binding from the subclass, installs its root as the content view in onCreate, then
 * runs initBundle; the init hooks forward to InitActivityExpand's own implementations.
 */
package com.selrolix.dalsaren.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.draberia.dalsaren.common.expand.InitActivityExpand

abstract class LcViewBingActivity<VB : ViewBinding> : BaseActivity(), InitActivityExpand {

    abstract fun createBinding(): VB

    lateinit var bing: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bing is assigned before setContentView and initBundle so both can use it; reading bing
        // earlier throws.
        bing = createBinding()
        setContentView(bing.root)
        initBundle(savedInstanceState)
    }

    override fun initData() {
        super<InitActivityExpand>.initData()
    }

    override fun initView() {
        super<InitActivityExpand>.initView()
    }

    override fun initBundle(savedInstanceState: Bundle?) {
        super<InitActivityExpand>.initBundle(savedInstanceState)
    }

}

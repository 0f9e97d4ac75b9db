package com.selrolix.dalsaren.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.BaseActivity

abstract class BaseContainerActivity: BaseActivity() {
    abstract fun getFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    /**
     * Open so subclasses can change how the fragment is attached. The default adds getFragment()
     * into content, the container that the login fragments also replace into.
     */
    open fun addFragment() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.content, getFragment())
        beginTransaction.commit()
    }
}

package com.selrolix.dalsaren.ui.main

import android.content.Intent
import android.os.Bundle
import com.selrolix.dalsaren.base.BaseActivity
import com.selrolix.dalsaren.ui.main.home.HomeActivity

class StartPageActivity : BaseActivity() {
    fun onAppStart() {

    }

    /**
     * Opens HomeActivity straight away without setting a layout of its own, and finishes so that
     * back on home leaves the app.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}

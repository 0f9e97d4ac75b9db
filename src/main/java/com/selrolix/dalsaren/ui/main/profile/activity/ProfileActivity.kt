/*
 * Opens one profile screen. Callers build an intent whose extras carry a profile id and a
 * position, and onCreate reads the id back and places a ProfileFragment for it in a frame
 * container. An intent without an id ends the activity before any layout is set.
 */
package com.selrolix.dalsaren.ui.main.profile.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.ui.main.profile.ProfileFragment

class ProfileActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, id: String, position: Int) =
                Intent(context, ProfileActivity::class.java).apply {
                    putExtras(buildArguments(id, position))
                }

        fun createIntent(context: Context, id: String) =
                Intent(context, ProfileActivity::class.java).apply {
                    putExtras(buildArguments(id))
                }

        fun buildArguments(id: String, position: Int) = Bundle().apply {
            putString("id", id)
            putInt("position", position)
        }

        /**
         * Stores -1 as the position when none is given; onCreate here reads only the id, never the
         * position.
         */
        fun buildArguments(id: String) = Bundle().apply {
            putString("id", id)
            putInt("position", -1)
        }
    }

    var profileId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the check below treats the same as an
        // empty id.
        profileId = (intent.getStringExtra("id") ?: "")
        if (profileId.isEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_simple_container)
        val container = findViewById<FrameLayout>(R.id.containerFrameLayout)
        val profileFragment = ProfileFragment.newInstance(profileId, false)
        supportFragmentManager.beginTransaction().replace(R.id.containerFrameLayout, profileFragment).commit()
    }

}

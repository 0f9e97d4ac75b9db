/*
 * Shows one user's profile by adding ProfileFragment to a frame layout. The id arrives as the "id"
 * extra written by the companion helpers, and the activity closes at once when that id is missing
 * or empty.
 */
package com.selrolix.dalsaren.ui.main.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.R
import android.widget.FrameLayout

class ProfileActivity : BaseActivity() {

    /**
     * Other classes can read this, but only onCreate sets it. It stays empty when the activity
     * finished for lack of an id.
     */
    var profileId: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        profileId = intent.getStringExtra("id").orEmpty()
        if (profileId.isEmpty()) {
            // Empty id for profile is not allowed
            finish()
            // Returning here skips the layout and the fragment transaction.
            return
        }

        setContentView(R.layout.activity_profile)

        val wrapper: FrameLayout = findViewById(R.id.fragment_wrapper)
        val fragment = ProfileFragment.newInstance(profileId, false)
        with(supportFragmentManager.beginTransaction()) {
            add(R.id.fragment_wrapper, fragment)
            commit()
        }
    }

    companion object {
        fun createProfileIntent(context: Context, id: String) =
            Intent(context, ProfileActivity::class.java).apply {
                putExtras(createArguments(id))
            }

        /**
         * The intent factory goes through this helper, so the "id" key it writes matches the key
         * onCreate reads.
         */
        fun createArguments(id: String) =
            Bundle().apply {
                putString("id", id)
            }
    }
}

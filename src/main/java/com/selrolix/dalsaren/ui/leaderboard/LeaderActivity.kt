/*
 * Shows LeaderPager inside lcContentTheme once the base activity has finished creation.
 */
package com.selrolix.dalsaren.ui.leaderboard

import com.selrolix.dalsaren.common.base.BaseComposeActivity
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity

class LeaderActivity :BaseComposeActivity(){

    override fun onAfterCreate() {
        lcContentTheme {
            LeaderPager({finish()}){
                // Each value the pager reports is passed to ProfileActivity.createIntent to open
                // that profile.
                startActivity(ProfileActivity.createIntent(this,it))
            }
        }
    }

}

/*
 * Hosts the collect-album flow in a single fragment container, choosing the first screen from the
 * launch arguments' type and then letting the shared activity view model drive all further
 * navigation. Fragments post (isPush, fragment) pairs through that view model. A push adds the
 * fragment on top and records a back-stack entry, a replace swaps the content without one, and a
 * null fragment means go back. Back presses pop that fragment back stack before letting the
 * activity finish.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.mvrx.lifecycleAwareLazy
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.withParcelableArgs
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.util.setTransparentStatusBar
import com.selrolix.dalsaren.ui.collectalbum.detail.CollectAlbumRecipesFragment
import com.selrolix.dalsaren.util.LCLogger

class CollectAlbumActivity : BaseActivity() {

    private val activityVM: CollectAlbumActivityViewModel by lifecycleAwareLazy(this) {
        ViewModelProviders.of(this).get(CollectAlbumActivityViewModel::class.java)
    }
    private val args: CollectAlbumArg by actArgs()

    override fun onBackPressed() {
        LCLogger.debug(TAG, "supportFragmentManager.backStackEntryCount = ${supportFragmentManager.backStackEntryCount}")
        // Flushing pending commits first makes the count include a push that was committed just
        // before back was pressed, so it is popped instead of the activity finishing.
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_album)

        //设置window透明效果
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLightStatusBar(lightStatusBar = true)
        window.setTransparentStatusBar(openPin = true)
        window.statusBarColor = 0

        // Observed with this activity as owner, so posts from fragments are delivered only while
        // the activity is at least started.
        activityVM.fragmentLiveData.observe(this, Observer { pair ->
            val isPush = pair.first
            val fragment = pair.second

            if (fragment != null) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                if (isPush) {
                    // Only pushes get a back-stack entry, named by class, so back pops pushed
                    // screens while replaced screens cannot be returned to.
                    fragmentTransaction.addToBackStack(fragment.javaClass.name)
                    fragmentTransaction.add(R.id.fcv_activity_collect_album, fragment, fragment.javaClass.name)
                } else {
                    fragmentTransaction.replace(R.id.fcv_activity_collect_album, fragment, fragment.javaClass.name)
                }
                fragmentTransaction.commit()
            } else {
                // A null fragment, posted by goBack(), reuses the back logic: one pop if anything
                // was pushed, otherwise the activity finishes.
                onBackPressed()
            }
        })

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // "select" opens the select screen and "add" opens the create screen, both given the whole
        // args; any other type, empty included, opens the recipe list for args.albumId and
        // args.albumName.
        when (args.type) {
            "select" -> {
                CollectAlbumSelectFragment().apply {
                    withParcelableArgs(args)
                }.let {
                    fragmentTransaction.replace(R.id.fcv_activity_collect_album, it)
                }

            }
            "add" -> {
                CollectAlbumCreateFragment().apply {
                    withParcelableArgs(args)
                }.let {
                    fragmentTransaction.replace(R.id.fcv_activity_collect_album, it)
                }
            }
            else -> {
                CollectAlbumRecipesFragment().apply {
                    withParcelableArgs(CollectAlbumRecipesFragment.CollectAlbumRecipesFragmentArgs(args.albumId, args.albumName))
                }.let {
                    fragmentTransaction.replace(R.id.fcv_activity_collect_album, it)
                }
            }
        }
        fragmentTransaction.commit()
    }

    companion object {
        private const val TAG = "CollectAlbumActivity"
    }

    override fun isOpenPin(): Boolean {
        return false
    }
}

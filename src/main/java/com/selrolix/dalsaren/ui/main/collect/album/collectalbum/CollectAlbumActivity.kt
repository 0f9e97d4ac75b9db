/*
 * Hosts the album collection screens in one container view. onCreate chooses the first fragment
 * from args.type. Later screens go through showFragment, either stacked with an animation or
 * swapped in place. onBackPressed removes stacked fragments one at a time before letting the
 * activity finish. The activity also wires an AddCheckedToAlbumEvent subscriber to the tips views
 * and shows a transparent, dimmed window.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail.CollectAlbumRecipesFragment
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ktx.setPortraitOrientation

class CollectAlbumActivity: BaseActivity() {
    // Activity-scoped view model, created lazily with the default factory
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(CollectAlbumActivityViewModel::class.java)
    }
    /**
     * Read in onCreate to pick the start fragment and in onDarkModeChanged to pick the status bar
     * style.
     */
    val args : CollectAlbumArg by actArgs()


    /**
     * A null fragment means one back step. With newStack true, the new fragment is added on top
     * with push animations and a back stack entry tagged by its class name, so the previous
     * fragment stays underneath. With newStack false, it replaces the container contents without a
     * back stack entry.
     */
    fun showFragment(fragment: Fragment?, newStack: Boolean) {
        if (fragment != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (newStack) {
                fragmentTransaction.setCustomAnimations(R.anim.activity_push_in, R.anim.activity_push_out)
                fragmentTransaction.addToBackStack(fragment.javaClass.name)
                fragmentTransaction.add(R.id.container, fragment, fragment.javaClass.name)
            } else {
                fragmentTransaction.replace(R.id.container, fragment, fragment.javaClass.name)
            }
            fragmentTransaction.commit()
        } else {
            // This either pops one stacked fragment or, if none remain, falls through to the
            // default back handling.
            onBackPressed()
        }
    }

    fun pushFragment(fragment: Fragment) {
        showFragment(fragment, true)
    }

    fun replaceFragment(fragment: Fragment) {
        showFragment(fragment, false)
    }

    /**
     * Passes null, so this performs one back step through onBackPressed rather than removing every
     * fragment.
     */
    fun clearFragment() {
        showFragment(null, false)
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(emptyAnimObserver)
    }

    override fun onBackPressed() {
        LCLogger.logDebug(TAG, "supportFragmentManager.backStackEntryCount = ${supportFragmentManager.backStackEntryCount}")
        // Only fragments added through showFragment(fragment, true) create back stack entries, so
        // a replaced fragment alone leads to the default back handling.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val supportFragmentManager = supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.activity_push_in, R.anim.activity_push_out)
            // The last entry in fragments is treated as the top one. After the back stack pops
            // immediately, its removal is committed with the push animations, and
            // executePendingTransactions runs the removal right away.
            val currentFragment = supportFragmentManager.fragments.last()
            transaction.remove(currentFragment)
            supportFragmentManager.popBackStackImmediate()
            transaction.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is set before super.onCreate.
        setPortraitOrientation()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_album)
        followDarkStatusBarChange = false
        supportFragmentManager.beginTransaction().run {
            // For example, type "select" opens CollectAlbumSelectFragment with the same args. Any
            // value other than "add" or "select" opens the recipes list, built from only albumId
            // and albumName.
            replace(
                R.id.container,
                when (args.type) {
                    "add" -> {
                        CollectAlbumCreateFragment().withArgs(args)
                    }
                    "select" -> {
                        CollectAlbumSelectFragment().withArgs(args)
                    }
                    else -> {
                        CollectAlbumRecipesFragment().withArgs(args.let {
                            CollectAlbumRecipesFragment.CollectAlbumRecipesFragmentArgs(
                                it.albumId,
                                it.albumName
                            )
                        })
                    }
                }
            )
            commit()
        }

        //add to album tips
        val addTo = findViewById<View>(R.id.add_to_album_wrap_rl)
        val tipIcon = findViewById<ImageView>(R.id.img)
        val tips = findViewById<LCTextView>(R.id.safe_tv)
        // The observer receives the tip container, text, icon, this activity and lifecycleScope,
        // and isSticky is passed as false.
        EventBus.instance.createBus(AddCheckedToAlbumEvent::class.java).subscribe(this, isSticky = false, AddToAlbumObserver(addTo,tips,this,lifecycleScope,tipIcon))
        window.run {
            // Together with the transparent background, this lets the screen beneath show through,
            // dimmed.
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        // For example, from "story" always gives false. Any other source gives true in light mode
        // and false in dark mode.
        if (args.from != "video_container" && args.from != "story") {
            window.setStatusBarTransparent(!isDarkMode)
        } else {
            window.setStatusBarTransparent(false)
        }
    }

    companion object {
        private const val TAG = "CollectAlbumActivity"
    }
}

/*
 * Shows one of three collect-album fragments in flFragment, picked by args.type, and stacks more
 * fragments as the view model's fragmentEvent emits them. A non-null fragment from that event
 * either slides in on top of the back stack or replaces the current one. A null fragment acts as a
 * back press. Back presses pop that stack with the reverse slide before the activity itself
 * closes. The activity also plays a floating animation for each AddCheckedToAlbumEvent and sets
 * the status bar colour from dark mode and type.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColor
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.BaseActivity
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.detail.CollectAlbumRecipesFragment
import com.selrolix.dalsaren.ui.main.tab_collect.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.LCLogger

class CollectAlbumActivity : BaseActivity() {

    /**
     * Resolved lazily from this activity's own ViewModelStore, so the instance outlives
     * configuration changes.
     */
    val viewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(CollectAlbumActivityViewModel::class.java)
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(emptyAnimObserver)
    }

    override fun onBackPressed() {
        LCLogger.d("CollectAlbumActivity", "supportFragmentManager.backStackEntryCount = ${supportFragmentManager.backStackEntryCount}")
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The top fragment is hidden in a transaction that carries the slide-out animation,
            // and the back stack is popped right away. Committing and executing pending
            // transactions makes the hide run now instead of later.
            val trans = supportFragmentManager.beginTransaction()
            trans.setCustomAnimations(R.anim.activity_slide_in_right, R.anim.activity_slide_out_right)
            trans.hide(supportFragmentManager.fragments.last())
            supportFragmentManager.popBackStackImmediate()
            trans.commit()
            supportFragmentManager.executePendingTransactions()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collect_album_activity)

        followDarkStatusBarChange = false

        viewModel.fragmentEvent.observe(this) { (needAnim, fragment) ->
            if (fragment != null) {
                val trans = supportFragmentManager.beginTransaction()
                // Animated fragments are added on top and recorded in the back stack under their
                // class name, so onBackPressed can pop them. Other fragments replace the content
                // with no back stack entry.
                if (needAnim) {
                    trans.setCustomAnimations(R.anim.activity_slide_in_right, R.anim.activity_slide_out_right)
                    trans.addToBackStack(fragment.javaClass.name)
                    trans.add(R.id.flFragment, fragment, fragment.javaClass.name)
                } else {
                    trans.replace(R.id.flFragment, fragment, fragment.javaClass.name)
                }
                trans.commit()
            } else {
                // A null fragment is the signal to go back, using the same popping logic as the
                // system back key.
                onBackPressed()
            }
        }

        supportFragmentManager.beginTransaction().apply {
            // "add" and "select" get the activity's args unchanged. Any other type, such as
            // "detail", opens the recipes list with only albumId and albumName. This first
            // fragment is not put on the back stack, so backStackEntryCount starts at 0.
            val fragment: BaseSimpleMvrxFragment = when (args.type) {
                "add" -> CollectAlbumCreateFragment().apply { putArgs(this@CollectAlbumActivity.args) }
                "select" -> CollectAlbumSelectFragment().apply { putArgs(this@CollectAlbumActivity.args) }
                else -> CollectAlbumRecipesFragment().apply {
                    putArgs(
                        CollectAlbumRecipesFragment.CollectAlbumRecipesFragmentArgs(
                            this@CollectAlbumActivity.args.albumId,
                            this@CollectAlbumActivity.args.albumName
                        )
                    )
                }
            }
            replace(R.id.flFragment, fragment)
            commit()
        }

        val scope = getCoroutineScope()
        // The views are looked up once. Each event builds a new observer that shares these views
        // and the coroutine scope.
        val vFloatingContainer = findViewById<View>(R.id.vFloatingContainer)
        val ivFloatingAnimImage = findViewById<ImageView>(R.id.ivFloatingAnimImage)
        val tvFloatingAnimText = findViewById<LCTextView>(R.id.tvFloatingAnimText)
        EventBus.Bus.observe<AddCheckedToAlbumEvent>(this) {
            AddCheckedToAlbumObserver(vFloatingContainer, tvFloatingAnimText, scope, ivFloatingAnimImage).onChanged(it)
        }
    }

    override fun onDarkModeChanged(isInDarkMode: Boolean) {
        super.onDarkModeChanged(isInDarkMode)
        // Light mode uses white only for "detail". Every other type gets a 20%-alpha black overlay
        // (0x33).
        if (isInDarkMode) {
            window.statusBarColor = Color.TRANSPARENT
        } else {
            when (args.type) {
                "detail" -> window.statusBarColor = Color.WHITE
                else -> window.statusBarColor = "#33000000".parseColor()
            }
        }
        // The window background is reset to transparent after each mode change.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    val args: CollectAlbumArg by actArgs()
}

/*
 * Hosts the collect-album screens in one fragment container and picks the first screen from the
 * launch arguments. Later screen changes come from the view model's fragmentLiveData, which pushes
 * a fragment onto the back stack, swaps it in place, or acts as a back press. Back presses pop
 * that fragment stack before the activity itself closes. The activity also subscribes to
 * AddCheckedToAlbumEvent so a tip view can react to items added to an album, and it sets status
 * bar colors by dark mode and screen type.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setArgs
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.ui.main.album.collectalbum.detail.CollectAlbumRecipesFragment
import com.selrolix.dalsaren.ui.main.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.LCLogger

class CollectAlbumActivity : BaseActivity() {

    /**
     * Launch arguments: type picks the first fragment and the light-mode status bar color, and
     * albumId and albumName feed the recipes screen.
     */
    val args by actArgs<CollectAlbumArg>()

    override fun initTransitionAnim() {
       lifecycle.addObserver(emptyAnimObserver)
    }

    /**
     * Built lazily from this activity's viewModelStore, so the same instance is kept across
     * configuration changes.
     */
    val viewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(CollectAlbumActivityViewModel::class.java)
    }

    override fun onBackPressed() {
        LCLogger.d("CollectAlbumActivity","supportFragmentManager.backStackEntryCount = ${supportFragmentManager.backStackEntryCount}")
        // Fragments pushed with addToBackStack are removed one at a time;
        // executePendingTransactions applies the pop at once. The activity finishes only when no
        // entry remains.
        if (supportFragmentManager.backStackEntryCount>0){
            supportFragmentManager.popBackStack()
            supportFragmentManager.executePendingTransactions()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_collect_album)
        followDarkStatusBarChange = false
        // Each emission is a pair: c chooses push or swap, and f is the fragment to show. A null f
        // is treated as a back press.
        viewModel.fragmentLiveData.observe(this) { (c, f) ->
            if (f != null) {
                val transaction =
                    supportFragmentManager.beginTransaction()
                // Push adds on top of the current fragment under a back stack entry named by its
                // class, so back returns to it; swap replaces without a back stack entry.
                if (c) {
                    transaction.addToBackStack(f.javaClass.name)
                    transaction.add(
                        R.id.collect_album_fragment_container, f,
                        f.javaClass.name
                    )
                } else {
                    transaction.replace(
                        R.id.collect_album_fragment_container,
                        f,
                        f.javaClass.name
                    )
                }

                transaction.commit()
            } else {
                this.onBackPressed()
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // For example, type "select" opens the select fragment; any unmatched value, "detail"
        // included, opens the recipes fragment for the given album.
        val fragment: BaseSimpleMvrxFragment = when (args.type) {
            "add" -> CollectAlbumCreateFragment().also {
                it.setArgs(args)
            }
            "select" -> {
                CollectAlbumSelectFragment().also {
                    it.setArgs(args)
                }
            }
            else -> CollectAlbumRecipesFragment().also {
                it.setArgs(
                    CollectAlbumRecipesFragment.CollectAlbumRecipesFragmentArgs(
                        args.albumId,
                        args.albumName
                    )
                )
            }
        }
        // Added without a back stack entry, so a back press with only this fragment showing
        // finishes the activity.
        transaction.replace(R.id.collect_album_fragment_container, fragment)
        transaction.commit()
        val scope = coroutineScope
        val tipView: View = findViewById(R.id.tip_container_layout)
        val tipIconView: ImageView = findViewById(R.id.tip_ic)
        val tipNameTextView: LCTextView = findViewById(R.id.tip_name_tv)
        // The subscription is tied to this activity's lifecycle; the observer gets the tip views
        // and the activity's coroutine scope.
        EventBus.get().forEventType(AddCheckedToAlbumEvent::class.java).subscribe(
            this,
            observer = AddToAlbumObserver(
                tipView = tipView,
                tipTextView = tipNameTextView,
                coroutineScope = scope,
                tipImageView = tipIconView
            )
        )
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        if (dark) {
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // In light mode only the "detail" type gets a white status bar; the other types get
            // the parsed translucent color.
            window.statusBarColor =if (args.type == "detail") { Color.WHITE } else {
                parseColorSafely("#33000000")
            }
        }
        // The window background is set transparent in both modes.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun isOpenPin() = false
}

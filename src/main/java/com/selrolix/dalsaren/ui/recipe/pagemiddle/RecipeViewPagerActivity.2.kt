/*
 * Holds the state of an activity that pages through recipes: a list of ViewPagerRecipe items, the
 * current position, identifier strings, views looked up by resource id, and helpers such as a
 * bottom sheet behavior, a menu and a fragment. Most helpers are lazy, so each object is built
 * only when the activity first reads it.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import common.ui.util.view.binding.bindView

class RecipeViewPagerActivity : ImmersiveActivity() {

    private var isDarkIconMode = false

    private var recipeListViewModel: RecipeListViewModel? = null
    private var initPosition: Int = 0

    private val shareViewModel by viewModel<RecipeShareViewModel>()

    // Views bound lazily by resource id
    private val boundView2131296458: View by bindView(2131296458)
    private val boundView2131296457: View by bindView(2131296457)
    private val boundView2131296452: View by bindView(2131296452)
    private val boundView2131296484: View by bindView(2131296484)
    private val boundView2131296487: View by bindView(2131296487)
    private val boundView2131296486: View by bindView(2131296486)
    private val boundView2131296482: View by bindView(2131296482)
    private val boundView2131296483: View by bindView(2131296483)
    private val boundView2131296485: View by bindView(2131296485)
    private val boundView2131296495: View by bindView(2131296495)
    private val boundView2131296492: View by bindView(2131296492)
    private val boundView2131296494: View by bindView(2131296494)
    private val boundView2131296493: View by bindView(2131296493)
    private val boundView2131296450: View by bindView(2131296450)
    private val boundView2131296453: View by bindView(2131296453)
    private val boundView2131296410: View by bindView(2131296410)
    private val boundView2131296451: View by bindView(2131296451)

    private val recipeList: ArrayList<ViewPagerRecipe> = arrayListOf()
    private var recipeId: String = ""
    private var isRecipeListReady: Boolean = true
    /**
     * Copied once at construction, while initPosition is still 0, so later assignments to
     * initPosition do not move mCurrentPosition.
     */
    private var mCurrentPosition: Int = initPosition
    private var flowId: String = "-1"

    /**
     * Default lazy locks, so the DiscoveryMenu is built at most once even if several threads read
     * it.
     */
    private val discoveryMenuDelegate: Lazy<DiscoveryMenu> = lazy { DiscoveryMenu(this) }

    /**
     * NONE skips locking, so these delegates must be read from one thread, or two threads could
     * each run the initializer.
     */
    private val recipeViewPagerStateDelegate: Lazy<RecipeViewPagerState> =
        lazy(LazyThreadSafetyMode.NONE) { RecipeViewPagerState(this) }
    /**
     * BottomSheetBehavior.from throws unless the view's layout params are CoordinatorLayout params
     * carrying a BottomSheetBehavior, so the first read must come after that layout is set.
     */
    private val bottomSheetBehaviorDelegate: Lazy<BottomSheetBehavior<FrameLayout>> =
        lazy(LazyThreadSafetyMode.NONE) { BottomSheetBehavior.from(Ea()) }
    /**
     * A separate list from recipeList; adding to one leaves the other unchanged.
     */
    private val recipeListDelegate: Lazy<MutableList<ViewPagerRecipe>> =
        lazy(LazyThreadSafetyMode.NONE) { mutableListOf<ViewPagerRecipe>() }

    private val discoveryParentFragmentDelegate: Lazy<DiscoveryParentFragment> =
        lazy(LazyThreadSafetyMode.NONE) { DiscoveryParentFragment() }
    /**
     * Reads initPosition on first access rather than at construction, so a value set before that
     * read is kept and later changes are ignored.
     */
    private val pageIndexDelegate: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { initPosition }
    /**
     * Built in code with the activity as context on first read, not taken from the layout.
     */
    private val pagerRecyclerViewDelegate: Lazy<RecyclerView> =
        lazy(LazyThreadSafetyMode.NONE) { RecyclerView(this) }
    private val pinViewDelegate: Lazy<View> = lazy(LazyThreadSafetyMode.NONE) { View(this) }

}

package com.selrolix.dalsaren.recipe

import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.profile.waitUntil
import com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes.AssociatedResultRecipeView_
import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The discovery sheet (nothing built hosts it yet): added to an activity as its pager would add it. */
@RunWith(RobolectricTestRunner::class)
class DiscoverySheetTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun itsFirstTabShowsTheRecipesTheServerRecommendsForTheRecipe() {
        val home = AppLauncher.openHome()
        val sheet = DiscoveryParentFragment.newInstance("100007")
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        val pager = sheet.requireView().findViewById<ViewPager>(R.id.fragment_recipe_discovery_ViewPager)
        // The first tab, as its FragmentPagerAdapter tags it.
        assertTrue(waitUntil { sheet.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:0")?.view != null })
        val page = sheet.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:0") as DiscoveryFragment
        // Recipe 100007 is a soup (category 1021); the server recommends the other soups, in order.
        val soups = listOf("冬瓜排骨汤", "玉米浓汤", "罗宋汤")
        fun shown() = page.getCopyModels().filterIsInstance<AssociatedResultRecipeView_>().map { it.recipe.name }
        assertTrue(waitUntil { shown() == soups })
        // The sideways list shows the first of them on screen.
        assertTrue(AppLauncher.screenText(page.recyclerView).contains(soups[0]))
    }

    @Test
    fun aRecreatedSheetStillFadesInItsBackground() {
        val home = AppLauncher.openHome()
        val sheet = DiscoveryParentFragment.newInstance("100007")
        val fm = home.supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, sheet).commitNow()
        // Its view is destroyed and made again, as when it comes back from the back stack.
        fm.beginTransaction().detach(sheet).commitNow()
        fm.beginTransaction().attach(sheet).commitNow()
        ShadowLooper.idleMainLooper()
        val view = sheet.requireView()
        BottomSheetBehavior.from(view.findViewById<View>(R.id.fragment_recipe_bottom_sheet_behaviorLayout)).state = BottomSheetBehavior.STATE_EXPANDED
        assertTrue(view.findViewById<View>(R.id.fragment_recipe_bgView).isVisible)
    }
}

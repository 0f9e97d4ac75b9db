/*
 * Follows a note from the editor to the recipe it is linked to. The test signs in and opens the
 * editor with an empty recipe id, then links a recipe found through the related-recipes dialog's
 * search. It publishes the note, finds it in the note plaza, opens its detail and taps the
 * linked-recipe tag. Each step waits with waitFor, because the dialog, search results, upload and
 * lists depend on stub-server answers that arrive off the main thread. Robolectric does not run
 * activities the app starts, so the test takes the next started intent and builds that activity
 * itself.
 */
package com.selrolix.dalsaren.notes

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.main.noteplaza.PlazaDialogFragmentFragment
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNotesFragment
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteMainFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes.RelatedRecipesDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AssociatedRecipeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun noteLinkedToASearchedRecipeOpensThatRecipe() {
        StubServer.login("13800000075")
        val home = AppLauncher.openHome()
        // A note begun outside any recipe (the profile's "write a note").
        val editor = Robolectric.buildActivity(CreateNoteActivity::class.java,
            CreateNoteActivity.createIntent(home, CreateNoteActivityArgs("", from2 = "user_center"))).setup().get()
        // setup() runs the activity to resumed; the idle lets the navigation host attach its start
        // fragment.
        ShadowLooper.idleMainLooper()
        // The editor page lives in the navigation host's child fragment manager, not the
        // activity's.
        val main = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<CreateNoteMainFragment>().single()
        main.requireView().findViewById<View>(R.id.fragment_create_note_relate_recipe).performClick()
        var related: RelatedRecipesDialogFragment? = null
        // The dialog is a child fragment of the editor page; the lambda keeps the found instance
        // in related for the following steps.
        assertTrue(waitFor { related = main.childFragmentManager.fragments.filterIsInstance<RelatedRecipesDialogFragment>().firstOrNull(); related != null })
        related!!.requireView().findViewById<SearchView>(R.id.searchView).submitSearch("红烧肉")
        var hit: View? = null
        assertTrue(waitFor { hit = rowShowing(related!!.requireView().findViewById(R.id.resultView), "红烧肉"); hit != null })
        // Tapping the row's image picks the recipe, and the editor's description then names it.
        hit!!.findViewById<View>(R.id.img).performClick()
        assertTrue(waitFor { main.desTextView.text.contains("红烧肉") })
        // Opened again, the dialog names the picked recipe.
        main.requireView().findViewById<View>(R.id.fragment_create_note_relate_recipe).performClick()
        val picked = related
        // Waits for a dialog other than the first one that also has its view, so the title is read
        // from the reopened dialog.
        assertTrue(waitFor { related = main.childFragmentManager.fragments.filterIsInstance<RelatedRecipesDialogFragment>().firstOrNull { it !== picked }; related?.view != null })
        assertEquals("做过 红烧肉", related!!.requireView().findViewById<TextView>(R.id.title).text.toString())
        // dismissNow removes the dialog synchronously, before the editor is used again.
        related!!.dismissNow()

        main.requireView().findViewById<EditText>(R.id.fragment_create_note_input_text).setText("照着红烧肉做的，颜色很漂亮")
        main.requireView().findViewById<View>(R.id.fragment_create_note_upload).performClick()
        // A non-empty second value of uploadStatus is taken as the sign that the publish finished.
        assertTrue(waitFor { main.activityViewModel.uploadStatus.value?.second?.isNotEmpty() == true })

        // In the note's detail, its "做过ㆍ 红烧肉" tag opens the recipe it is linked to.
        val plaza = PlazaDialogFragmentFragment()
        AOSPUtils.show(plaza, home.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val plazaNotes = plaza.childFragmentManager.fragments.filterIsInstance<PlazaNotesFragment>().single()
        var row: View? = null
        assertTrue(waitFor { row = rowShowing(plazaNotes.recyclerView, "照着红烧肉做的"); row != null })
        row!!.performClick()
        // The row's click only records the start, so the detail activity is built from the
        // recorded intent.
        val detail = Robolectric.buildActivity(NoteActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val page = detail.supportFragmentManager.fragments.filterIsInstance<NoteFragment>().single()
        assertTrue(waitFor { page.adapter.data.any { it is ParentNoteNode && it.data.text == "照着红烧肉做的，颜色很漂亮" } })
        // Taps the linked-recipe tag in the published note's row.
        clickInRow(page.recyclerView, page.adapter, { it is ParentNoteNode && it.data.text == "照着红烧肉做的，颜色很漂亮" }, R.id.tv_did_cook_tips)
        val video = shadowOf(detail).nextStartedActivity
        assertEquals(RecipeVideoActivity::class.java.name, video.component?.className)
        // VideoArgs is found by type among all extras, whatever key it was put under, and must
        // carry the searched recipe's id.
        val args = video.extras!!.keySet().map { video.extras!!.get(it) }.filterIsInstance<VideoArgs>().single()
        assertEquals("100005", args.recipeId)
    }
}

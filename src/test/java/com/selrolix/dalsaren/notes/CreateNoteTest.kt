/*
 * Checks three things in the note editor. First, text with two picked photos is published, and the
 * note then appears in the plaza and its author's profile. Second, a photo pick works after going
 * through a permission prompt. Third, short text with no photo is refused. Each test signs in with
 * a different number and builds the editor activity itself, reaching the editor page through the
 * navigation host's child fragments. Gallery picks are delivered by calling the picture library's
 * result listener with files written by photo, and permission answers go through
 * onRequestPermissionsResult, so no real picker or system dialog runs.
 */
package com.selrolix.dalsaren.notes

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import com.luck.picture.lib.config.PictureSelectionConfig
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteMainFragment
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.main.noteplaza.PlazaDialogFragmentFragment
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNotesFragment
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs

@RunWith(RobolectricTestRunner::class)
class CreateNoteTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * True when any text shown under view contains text as a substring.
     */
    private fun shows(view: View, text: String) = AppLauncher.screenText(view).any { text in it }

    @Test
    fun noteWithTextAndPickedImagesIsPublished() {
        StubServer.login("13800000073")
        val app = RuntimeEnvironment.getApplication()
        // Granting storage up front keeps this test clear of the permission prompt that the second
        // test answers.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The camera button of a recipe's comment list opens the note editor for that recipe.
        val home = AppLauncher.openHome()
        // Opens recipe 100003's video page and comment dialog; the camera button's started intent
        // is then built into the editor activity.
        val comments = openComments("100003")
        comments.requireView().findViewById<View>(R.id.ivRcNodeBto).performClick()
        val editor = Robolectric.buildActivity(CreateNoteActivity::class.java, shadowOf(comments.requireActivity()).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val editorPage = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<CreateNoteMainFragment>().single()
        val main = editorPage.requireView()

        main.findViewById<EditText>(R.id.fragment_create_note_input_text).setText("第二次做，加了洋葱更香")
        main.findViewById<View>(R.id.fragment_create_note_add_pic).performClick()
        ShadowLooper.idleMainLooper()
        // The gallery opens; the user picks two photos.
        assertNotNull(shadowOf(editor).nextStartedActivity)
        // Two JPEGs written to the cache directory, one landscape at 640x480 and one portrait at
        // 480x640.
        PictureSelectionConfig.listener.onResult(mutableListOf(photo("a.jpg", 640, 480), photo("b.jpg", 480, 640)))
        val vm = editorPage.activityViewModel
        assertTrue(waitFor { vm.noteImages.size == 2 })

        main.findViewById<View>(R.id.fragment_create_note_upload).performClick()
        // On failure the message tells a posted error (its toast text) from an upload that never answered.
        val published = waitFor { vm.uploadStatus.value?.second?.isNotEmpty() == true }
        // The message carries the upload status and each image's ident, so a failure shows how far
        // the upload got.
        assertTrue("${vm.uploadStatus.value} ${vm.noteImages.map { it.ident }}", published)

        // The note plaza (the follow page's "笔记广场" entry) lists the new note.
        val plaza = PlazaDialogFragmentFragment()
        AOSPUtils.show(plaza, home.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val plazaNotes = plaza.childFragmentManager.fragments.filterIsInstance<PlazaNotesFragment>().single()
        var row: View? = null
        assertTrue(waitFor { row = rowShowing(plazaNotes.recyclerView, "第二次做，加了洋葱更香"); row != null })
        // Tapping the row's avatar starts the author's profile activity.
        row!!.findViewById<View>(R.id.avatar_image).performClick()
        val profileIntent = shadowOf(home).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profileIntent.component?.className)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, profileIntent).setup().get()
        // The profile counts the note and lists it under the calendar.
        val notes = profile.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ProfileNoteFragment>().single().recyclerView
        // Each poll scrolls to the last row so the note, listed below the calendar, gets bound;
        // with no adapter the ?: gives position 0.
        assertTrue(waitFor {
            notes.scrollToPosition((notes.adapter?.itemCount ?: 1) - 1)
            shows(notes, "第二次做，加了洋葱更香")
        })
    }

    @Test
    fun aPhotoCanBeAddedOnceTheUserGrantsTheAskedPermission() {
        StubServer.login("13800000077")
        val app = RuntimeEnvironment.getApplication()
        val editor = Robolectric.buildActivity(CreateNoteActivity::class.java,
            CreateNoteActivity.createIntent(app, CreateNoteActivityArgs("100002", from = 1, from2 = "note_and_comment_list"))).setup().get()
        ShadowLooper.idleMainLooper()
        val main = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<CreateNoteMainFragment>().single()
        main.requireView().findViewById<View>(R.id.fragment_create_note_add_pic).performClick()
        ShadowLooper.idleMainLooper()
        // The first tap shows an explanation dialog, and its positive button leads to the
        // permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The user allows all; the system grants what the manifest asks for on this SDK.
        val request = shadowOf(editor).lastRequestedPermission
        // Only permissions the manifest declares are granted; the rest are answered as denied.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty().toSet()
        shadowOf(app).grantPermissions(*request.requestedPermissions.filter { it in declared }.toTypedArray())
        // Robolectric does not answer the request itself, so the result is handed to the activity
        // directly.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { if (it in declared) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        ShadowLooper.idleMainLooper()
        // Drains every intent started so far and keeps their class names, since other activities
        // may be started before the picker.
        val started = generateSequence { shadowOf(editor).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        // Some started class name must contain "picture", as the picture library's classes do.
        assertTrue(started.toString(), started.any { "picture" in it })
    }

    @Test
    fun shortTextWithoutImagesIsNotPublished() {
        StubServer.login("13800000076")
        val editor = Robolectric.buildActivity(CreateNoteActivity::class.java,
            CreateNoteActivity.createIntent(RuntimeEnvironment.getApplication(), CreateNoteActivityArgs("100002", from = 1, from2 = "note_and_comment_list"))).setup().get()
        ShadowLooper.idleMainLooper()
        val main = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<CreateNoteMainFragment>().single()
        // Without a photo a note needs at least 5 characters.
        main.requireView().findViewById<EditText>(R.id.fragment_create_note_input_text).setText(" 好吃 ")
        // " 好吃 " is 4 characters with spaces and 2 trimmed, below 5 either way.
        main.requireView().findViewById<View>(R.id.fragment_create_note_upload).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(editor.getString(R.string.please_input_min_length_description), ShadowToast.getTextOfLatestToast())
        // A null status means no upload was started, not one that failed.
        assertEquals(null, main.activityViewModel.uploadStatus.value)
    }
}

/*
 * A Robolectric test of the image filter panel opened over CreateNoteActivity. The test writes a
 * real PNG to the cache, wraps it in a NoteImage, and shows ImageFilterFragment for it. It then
 * lays out the preset list, taps the first preset, and checks the fragment's viewModel. After the
 * preview is ready, it taps confirm and expects the activity-scoped DraroDorViewModel to receive
 * the image with that preset's filter.
 */
package com.selrolix.dalsaren.prime

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteImage
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorViewModel
import com.selrolix.dalsaren.ui.recipe.drarodor.filter.ImageFilterFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.filter.ImageFilterFragmentArg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageFilterTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun filterPanelOffersTheLutPresetsAndHandsThePickedOneToTheNote() {
        StubServer.login("13800000005")
        val app = RuntimeEnvironment.getApplication()
        val intent = CreateNoteActivity.createIntent(app, CreateNoteActivityArgs(recipeId = "100001", from2 = "recipe"))
        val activity = Robolectric.buildActivity(CreateNoteActivity::class.java, intent).setup().get()
        // A picked photo.
        val file = File(app.cacheDir, "picked.png")
        // A solid-colour 64×48 bitmap is compressed to PNG in the cache, giving the filter a real
        // file to decode.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        // The width and height given here match the bitmap just written.
        val image = NoteImage(originPath = file.path, originUri = Uri.fromFile(file), width = 64, height = 48)
        ImageFilterFragment.newInstance(ImageFilterFragmentArg(image.originUri, image.originPath, image))
            .show(activity.supportFragmentManager, "filter")
        // show() only schedules the transaction; idling the main looper commits it before
        // findFragmentByTag runs.
        ShadowLooper.idleMainLooper()
        val filter = activity.supportFragmentManager.findFragmentByTag("filter") as ImageFilterFragment
        val list = filter.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // measure and layout give the RecyclerView a 1080×300 size, so it creates view holders;
        // findViewHolderForAdapterPosition returns null for items that have not been laid out.
        list.measure(0, 0); list.layout(0, 0, 1080, 300)
        // The original picture, then the eight LUT presets.
        assertEquals(9, list.adapter!!.itemCount)
        // Position 0 is the original picture, so the first preset is at position 1.
        val first = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("早餐时光", first.findViewById<TextView>(R.id.tvName).text)
        first.performClick()
        // The preset's resName must be in the fragment's viewModel right after the click, before
        // anything else is awaited.
        assertEquals("color_lookup_table1", filter.viewModel.noteImage!!.filter.resName)
        // Confirming, once the picture shows, hands the image with its preset to the note being written.
        assertTrue(waitFor { filter.imageView.isReady })
        filter.requireView().find { it is TextView && it.text == "确定" }!!.performClick()
        // ViewModelProvider on the activity returns the activity-scoped instance, so the test
        // reads the same DraroDorViewModel that any activity-scoped request in the app receives.
        val note = ViewModelProvider(activity)[DraroDorViewModel::class.java]
        assertTrue(waitFor { note.noteImageData.value != null })
        assertEquals("早餐时光", note.noteImageData.value!!.filter.name)
    }
}

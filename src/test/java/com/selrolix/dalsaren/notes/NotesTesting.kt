package com.selrolix.dalsaren.notes

import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.luck.picture.lib.entity.LocalMedia
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.dialog.DeleteCommentDialog
import com.selrolix.dalsaren.ui.recipe.anew.dialog.InPutCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.fragment.VideoItemPlayFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Polls the main looper until [check] holds (network calls answer on other threads; 60 s at most). */
fun waitFor(check: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        if (check()) return true
        Thread.sleep(200); ShadowLooper.idleMainLooper()
    }
    return check()
}

fun comments(dialog: NoteCommentDialogFragment) =
    dialog.adapter.data.filterIsInstance<ParentCommentNode>().map { it.data.text }

/** A recipe's comments and notes as its video page opens them: the comment count under the video (VideoPlayUseCase.onCommentNote). */
fun openComments(recipeId: String): NoteCommentDialogFragment {
    val app = RuntimeEnvironment.getApplication()
    val page = Robolectric.buildActivity(RecipeVideoActivity::class.java,
        RecipeVideoActivity.newIntentWithArgs(app, VideoArgs(recipeId))).setup().get()
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    var bar: View? = null
    check(waitFor {
        bar = all(page.supportFragmentManager).filterIsInstance<VideoItemPlayFragment>()
            .firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.tv_hold_mark_video) }
        bar != null
    }) { "the video page shows no comment bar" }
    bar!!.performClick()
    ShadowLooper.idleMainLooper()
    return all(page.supportFragmentManager).filterIsInstance<NoteCommentDialogFragment>().single()
}

/** The comment input that [open] brings up in [dialog]. */
fun input(dialog: NoteCommentDialogFragment, open: () -> Unit = { dialog.requireView().findViewById<View>(R.id.editRcNodeBto).performClick() }): View {
    open()
    ShadowLooper.idleMainLooper()
    return dialog.childFragmentManager.fragments.filterIsInstance<InPutCommentDialogFragment<*>>().last().requireView()
}

/** The shown row of [dialog]'s list that matches [row]. */
fun rowOf(dialog: NoteCommentDialogFragment, row: (BaseNode) -> Boolean): View {
    val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    val index = dialog.adapter.data.indexOfFirst(row)
    var found: View? = null
    waitFor {
        list.scrollToPosition(index); list.requestLayout(); ShadowLooper.idleMainLooper()
        found = list.findViewHolderForAdapterPosition(index)?.takeIf { it.itemViewType == dialog.adapter.getItemViewType(index) }?.itemView
        found != null
    }
    return found!!
}

/** Clicks the view [id] in the first list row that matches [row]. */
fun clickInRow(dialog: NoteCommentDialogFragment, row: (BaseNode) -> Boolean, id: Int) =
    clickInRow(dialog.requireView().findViewById(R.id.recyclerView), dialog.adapter, row, id)

/**
 * Lets the test's clock pass 500 ms: a row's taps (setDebouncedClick, from BaseNodeFixAdapter) count only 500 ms after
 * the view's last tap, first taken as 0, so a tap sooner after the clock's start is dropped (a device's clock is long past it).
 */
fun tapsTaken() = SystemClock.elapsedRealtime().let { if (it < 500) ShadowLooper.idleMainLooper(500 - it, TimeUnit.MILLISECONDS) }

/** Clicks the view [id] (or the row itself when 0) in the first row of [adapter] that matches [row]. */
fun clickInRow(list: RecyclerView, adapter: BaseNodeAdapter, row: (BaseNode) -> Boolean, id: Int = 0) {
    tapsTaken()
    var target: View? = null
    waitFor {
        // a list header (the follow tab's new-notes header) comes before the data's rows
        val index = adapter.data.indexOfFirst(row) + adapter.headerLayoutCount
        list.scrollToPosition(index); list.requestLayout(); ShadowLooper.idleMainLooper()
        target = list.findViewHolderForAdapterPosition(index)
            ?.takeIf { it.itemViewType == adapter.getItemViewType(index) }?.itemView?.let { if (id == 0) it else it.findViewById(id) }
        target != null
    }
    target!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** The row of [list] that shows [text] (scrolled into view), or null. */
fun rowShowing(list: RecyclerView, text: String): View? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
    list.scrollToPosition(i); list.requestLayout(); ShadowLooper.idleMainLooper()
    list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { row -> AppLauncher.screenText(row).any { text in it } }
}

/** Answers "确定" in the delete confirmation. */
fun confirmDelete(dialog: NoteCommentDialogFragment) {
    val confirm = dialog.childFragmentManager.fragments.filterIsInstance<DeleteCommentDialog>().single()
    val choices = (confirm.dialog as AlertDialog).listView
    choices.performItemClick(choices.adapter.getView(0, null, choices), 0, 0)
}

/** A photo on the device, as the gallery hands it back. */
fun photo(name: String, w: Int, h: Int): LocalMedia {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return LocalMedia().apply {
        path = Uri.fromFile(file).toString(); realPath = file.path; mimeType = "image/jpeg"; width = w; height = h
    }
}

/*
 * Fills a share dialog with one note's details. It hides the loading state, binds the note, then
 * queues a screen capture of the share container that removes the loading view and shows the root.
 * Meanwhile it sets the avatar, author name and recipe name, and shows the text views only when
 * the note has text.
 */
package app.drarodor.share

import android.view.View
import app.drarodor.share.ShareImageLoader
import app.common.util.ScreenHelper
import com.selrolix.dalsaren.ui.recipe.drarodor.detail.NoteDetailContent

internal class ClearHistoryAction(private val content: NoteDetailContent, private val outer: ClearHistoryLambda) {
  suspend operator fun invoke() {
    val dialog = outer.dialog
    dialog.showLoading(false)

    dialog.setNote(content.content.note)

    dialog.loadingView().visibility = View.VISIBLE
    // post runs the capture only after this method returns, so the image includes the name, title
    // and text set below.
    dialog.rootView().post {
      dialog.bitmapBg = ScreenHelper.collectScreenImage(dialog.requireActivity(), dialog.shareContainer())
      dialog.rootView().removeView(dialog.loadingView())
      dialog.rootView().visibility = View.VISIBLE
    }

    ShareImageLoader.get().loadImage(content.content.note.user?.image?.squareMicroRes
      ?: "", dialog.imageView())
    dialog.nameView().text = "${content.content.note.user?.name ?: ""} 做过"
    dialog.titleView().text = content.content.note.recipeName.toString()

    // The note text views are only shown when the note has text
    (!content.content.note.text.isNullOrEmpty()).let { visible ->
      dialog.tagView().visibility = if (visible) View.VISIBLE else View.GONE
      dialog.descView().visibility = if (visible) View.VISIBLE else View.GONE
      dialog.contentView().visibility = if (visible) View.VISIBLE else View.GONE
    }

    // A null text becomes the string "null" here, but those views are already GONE.
    dialog.contentView().text = content.content.note.text.toString()

    dialog.bindNoteAndRecipe(content.content.note, content.content.recipe)
  }
}

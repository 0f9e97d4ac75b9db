/*
 * Runs as a Runnable that launches toggleBookmark with the stored adapter and state, on the object
 * reached through the adapter's two this$0 links.
 */
package app.feed.provider.highlight.note.share

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk
import com.selrolix.dalsaren.ui.recipe.note.NoteState

class PairMapper(val adapter: BaseListAdapter, val state: NoteState) : Runnable {
    override fun run() {
        adapter.`this$0`.`this$0`.launch(Kkkkkkkkkkkkkkk.AP()) { toggleBookmark(adapter, state) }
    }
}

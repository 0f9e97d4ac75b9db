/*
 * Fetches the current user's avatar address on the IO dispatcher, then passes it and the
 * fragment's myAvatar view to the shared avatar loader.
 */
package app.notecomment

import app.image.AvatarLoader
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentInputFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在后台线程取得当前用户的头像地址，再交给头像加载器显示
 */
class SubmitNoteCommentCoroutine(
    private val fragment: NoteCommentInputFragment
) {

    suspend operator fun invoke(scope: CoroutineScope){

        val avatarLoader = AvatarLoader.get()

        val avatarUrl = withContext(Dispatchers.IO) {
            UserAvatarUrlCoroutine().invoke()
        }

        // This runs back on the caller's dispatcher once withContext returns, not on the IO
        // dispatcher.
        avatarLoader.setAvatar(avatarUrl, fragment.myAvatar)

    }
}

/*
 * Bitmap callback bound to a follow fragment, a feed model and a string; each invocation passes a
 * freshly built argument and an empty block to the fragment's launch method.
 */
package com.example.cook.ui.main.noteplaza.follow

import android.graphics.Bitmap
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel

class AlphaDimAnimatorFactory(
    private val fragment: FollowFragment,
    private val item: FollowModel,
    private val text: String
) : Function1<Bitmap, Unit> {
    override fun invoke(noteBt: Bitmap) {
        fragment.launch(Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk.AP()) {
        }
    }
}

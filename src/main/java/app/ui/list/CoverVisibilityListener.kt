/*
 * Serves as a visibility callback for a RoundedExoWrapperView. When it becomes visible and its
 * cover is an ImageView whose context is a RecipeViewPagerActivity, the activity prepares its
 * cover transition with that image.
 */
package app.ui.list

import android.widget.ImageView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.RoundedExoWrapperView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity

class CoverVisibilityListener(private val pib: RoundedExoWrapperView) :
    Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        if (visible) {
            // The safe cast yields null for any other cover view type, so nothing happens.
            val coverImageView = pib.coverView as? ImageView
            if (coverImageView != null) {
                // A context wrapped around the activity fails this check.
                if (coverImageView.context is RecipeViewPagerActivity) {
                    (coverImageView.context as RecipeViewPagerActivity).prepareCoverTransition(
                        coverImageView
                    )
                }
            }
        }
    }
}

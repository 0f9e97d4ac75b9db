/*
 * Click handler that takes the recipe of the current page, disables the pin button, and launches
 * RecipePinSuspendLambda on the app dispatcher with this listener.
 */
package app.media.pipeline

import android.view.View
import app.ui.base.common.support.AppDispatchers
import app.ui.base.launch
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity

class PinClickListener(val activity: RecipeViewPagerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // With no current page or no recipe, the click returns here and the button stays enabled.
        val recipe = activity.pinModelOf().currentPage()?.recipe() ?: return
        // While the button is disabled it takes no further clicks, so a second launch cannot start
        // until it is enabled again.
        activity.pinButtonOf().isEnabled = false
        activity.launch(AppDispatchers.dispatcher(), block = RecipePinSuspendLambda(recipe, this))
    }

}

/*
 * Sets the root view's visibility from the flag captured at construction; only when visible does
 * it find the thumbnail ImageView and hand the recipe's image URL to the loader.
 */
package app.analytics.event

import android.view.View
import android.widget.ImageView
import app.analytics.event.ui.image.loader.QqShareItem
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.PinRecipe
import kotlinx.coroutines.CoroutineScope

/** Shows or hides the floating pin view and, when shown, loads the pinned recipe's image into it. */
class UpdatePinCoroutine(
        val `this$0`: FloatingPinViewManager,
        val `$visible`: Boolean,
        val `$recipe`: PinRecipe?
    ) {
    lateinit var scope: CoroutineScope
  suspend operator fun invoke(scope: CoroutineScope) {
    this.scope = scope
    val root = `this$0`.rootView()
    root.visibility = if (`$visible`) {
      View.VISIBLE
    } else {
      View.GONE
    }
    if (`$visible`) {
      val imageView = `this$0`.rootView().findViewById<ImageView>(R.id.pin_image_thumb)
      // A null recipe or null imageUrl becomes an empty string, so load still runs with the view.
      QqShareItem.get().load(`$recipe`?.imageUrl ?: "", imageView)
    }
    return
  }
}

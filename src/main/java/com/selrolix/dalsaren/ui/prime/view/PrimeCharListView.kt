/*
 * Shows a horizontal row of recipe videos. Each RecipeVideoModel in models becomes a
 * RecipeVideoItemModel_ with its title and cover, and a tap goes to onVideoClick. The controller
 * set in init reads models only when it builds. Nothing shown here starts a rebuild when models is
 * assigned, so a caller has to request a model build after changing it.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelView
import com.selrolix.dalsaren.common.ViewPaddings
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.DimenUtils
import unnamed.RecipeVideoItemModel_

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimeCharListView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : EpoxyRecyclerView(context, attributeSet) {

    /**
     * buildModels reads this list each time it runs. An empty list builds no items.
     */
    var models: List<RecipeVideoModel> = emptyList()

    /**
     * The click listener reads this property at tap time, so a new value applies to items that are
     * already built without a rebuild.
     */
    var onVideoClick: ((RecipeVideoModel) -> Unit)? = null
        set(value) {
            field = value
        }

    init {
        setController(object : EpoxyController() {
            override fun buildModels() {
                // If apiRecipe or its image is null, the cover URL falls back to an empty string.
                models.forEach { model ->
                    add(
                        RecipeVideoItemModel_()
                            .title(model.title)
                            .coverUrl(model.apiRecipe?.image?.mediumRes ?: "")
                            .clickListener { view ->
                                // Disabled briefly to ignore repeated taps
                                view?.isEnabled = false
                                // The view is disabled before the callback and re-enabled 300 ms
                                // later through postDelayed, so a second tap within that window
                                // lands on a disabled view and is ignored.
                                onVideoClick?.invoke(model)
                                view.postDelayed({
                                    view?.isEnabled = true
                                }, 300)
                            }
                    )
                }
            }
        })

        // Items scroll horizontally, in normal (not reversed) order.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The same 24dp value is passed for two of the padding arguments below.
        val distance = DimenUtils.dp(24)
        ViewPaddings.setPaddings(
            this,
            DimenUtils.dp(14),
            0,
            distance,
            distance,
            50
        )
    }
}

/*
 * Shows recipe menu items as a horizontal Epoxy-backed list and reports taps on them. submitModels
 * replaces the stored items and requests a rebuild. The controller's build callback then turns
 * each stored item into one RecipeMenuImageItemModel_ keyed by itemId. recipeClick is read at tap
 * time, so it can be set or changed after items are shown.
 */
package com.selrolix.dalsaren.ui.main.menu.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.common.setPaddings
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.RecipeMenuImageItemModel_
import unnamed.dp

class RecipeMenuImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LCRecyclerView(context, attrs) {

    /**
     * Read inside each click listener at tap time, so a null value makes a tap do nothing beyond
     * the brief disable.
     */
    var recipeClick: ((Recipe) -> Unit)? = null

    /**
     * Copy-on-write, so the build callback iterates a snapshot; a build running between clear and
     * addAll in submitModels can still see an empty list.
     */
    private val models = CopyOnWriteArrayList<RecipeMenuModel.ItemModel.Item>()

    init {
        val epoxyController = BaseEpoxyController { controller ->
            models.forEach { model ->
                controller.add(
                    RecipeMenuImageItemModel_()
                        .id(model.itemId)
                        .item(model)
                        .clickListener(
                            View.OnClickListener { view ->
                                // Disable the view briefly so that repeated taps are ignored
                                view?.isEnabled = false
                                recipeClick?.invoke(model.recipe)
                                // Re-enables the view after 300 ms, so taps in that window are
                                // dropped.
                                view.postDelayed({ view?.isEnabled = true }, 300L)
                            }
                        )
                )
            }
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setController(epoxyController)
        setPaddings(dp(13))
    }

    /**
     * Replaces rather than appends: the previous items are dropped before the new ones are added.
     */
    fun submitModels(models: List<RecipeMenuModel.ItemModel.Item>) {
        this.models.clear()
        this.models.addAll(models)
        requestModelBuild()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // 触发一波更新
        val list = models.mapTo(ArrayList(models.size)) {
            // Bumping updateSize makes every copy unequal to the item it replaces, so the rebuilt
            // models differ from the previous build even when nothing else changed.
            it.copy(updateSize = it.updateSize + 1)
        }
        submitModels(list)
    }


}

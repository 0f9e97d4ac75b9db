/*
 * A horizontally scrolling list of plans that is itself a full-width Epoxy row. setData stores the
 * plans and rebuilds. The controller built in init maps each plan to a PlanItemModel_ with its
 * cover image and secret flag, and sends clicks to the current listener.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.common.applyPadding
import com.selrolix.dalsaren.io.repositories.PlanService

import unnamed.PlanItemModel_
import unnamed.dp

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT,
    fullSpan = true
)
class PersonaDietView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LCRecyclerView(context, attributeSet) {

    /**
     * Read by the controller on every build. Assigning it directly does not rebuild the list;
     * setData does.
     */
    var plans: List<PlanService.Plan> = emptyList()
    private var clickListener: ((PlanService.Plan) -> Unit)? = null

    init {
        val padding = dp(24)
        val controller = object : EpoxyController() {
            override fun buildModels() {
                // Each model's id is the plan's id, and Epoxy uses it to match items between
                // builds.
                plans.forEach { item ->
                    PlanItemModel_()
                        .id(item.id)
                        .imageUrl(item.cover_image.squareMediumRes)
                        .secretPlan(item.plan_type == "2")
                        .clickHandler(View.OnClickListener { clickListener?.invoke(item) })
                        .addTo(this)
                }
            }
        }
        // The layout manager and controller are set once here. setData then reuses the same
        // controller.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        setController(controller)
        // The left padding is 14dp; the right and bottom take the shared 24dp value.
        applyPadding(
            left = dp(14),
            right = padding,
            bottom = padding,
        )
    }

    @ModelProp
    fun setData(plans : List<PlanService.Plan>) {
        this.plans = plans
        // Storing the plans first is required, because the rebuild reads them through the plans
        // field.
        rebuildModels()
    }

    @CallbackProp
    fun setClickListener(listener: ((PlanService.Plan) -> Unit)?) {
        clickListener = listener
    }

}

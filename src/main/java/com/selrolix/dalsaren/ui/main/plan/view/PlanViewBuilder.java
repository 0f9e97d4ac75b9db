package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;

import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * Builder for plan models; plan and clickListener are view properties.
 */
public interface PlanViewBuilder {
    /**
     * @param plan A model property to be used by the view
     * @return The model that was built with the data that has been set on
     * the builder.
     */
    PlanViewBuilder plan(PlanFeed.Plan plan);

    /**
     * @param onClickListener A model property to be used by the view
     * @return The model that was built with the data that has been set on
     * the builder.
     */
    PlanViewBuilder clickListener(View.OnClickListener onClickListener);

    /**
     * Returns a PlanViewBuilder like the other setters, so it can be chained.
     */
    PlanViewBuilder id(CharSequence text6);
}

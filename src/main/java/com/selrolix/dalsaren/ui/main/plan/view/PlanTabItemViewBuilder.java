/*
 * Chained setters for one plan tab model; PlanTabItemView_ implements them and turns the text
 * given to setTitle into the model id.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;

import com.selrolix.dalsaren.ui.main.plan.PlanTabItem;

public interface PlanTabItemViewBuilder {
    PlanTabItemViewBuilder clickListener(View.OnClickListener listener);

    PlanTabItemViewBuilder item(PlanTabItem item);

    PlanTabItemViewBuilder setTitle(CharSequence title);
}

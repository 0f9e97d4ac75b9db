package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;

import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * Builder for IntroView_ models: intro and click listener are view properties, while text only
 * sets the model id.
 */
public interface IntroViewBuilder {
    /**
     * @param intro A model property to be used by the view
     * @return The model that was built with the data that has been set on
     * the builder.
     */
    IntroViewBuilder intro(PlanFeed.Intro intro);

    /**
     * @param onClickListener A model property to be used by the view
     * @return The model that was built with the data that has been set on
     * the builder.
     */
    IntroViewBuilder clickListener(View.OnClickListener onClickListener);

    /**
     * @param text key used as this model's id
     * @return The model that was built with the data that has been set on
     * the builder.
     */
    IntroViewBuilder id(CharSequence text);
}

package com.selrolix.dalsaren.ui.main.plan.view;

/**
 * Builder for EndView_ models; its one setter turns text into the model id.
 */
public interface EndViewBuilder {
    /**
     * @param text key used as this model's id
     * @return The model that was built with the data that has been set on
     * the builder.
     */
    EndViewBuilder text(CharSequence text);
}

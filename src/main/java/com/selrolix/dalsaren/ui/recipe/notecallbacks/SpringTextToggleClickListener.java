/*
 * Click listener that toggles the SpringTextView given at construction. The clicked view passed to
 * onClick is ignored, so it can be set on any view.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

public final class SpringTextToggleClickListener implements View.OnClickListener {
    public final SpringTextView textView;

    @Override
    public final void onClick(View view) {
        this.textView.toggle();
    }

    public SpringTextToggleClickListener(SpringTextView textView) {
        this.textView = textView;
    }
}

/*
 * Click listener that makes the fragment's content view visible when any view it is set on is
 * clicked.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.view.ViewUtils;

public final class AnonymousParamCheckAction implements View.OnClickListener {

    public AnonymousParamCheckAction(NoteFragment fragment) {
        this.fragment = fragment;
    }

    public final NoteFragment fragment;

    @Override
    public final void onClick(View view) {
        // 0 is View.VISIBLE, and the clicked view itself is ignored.
        ViewUtils.setVisibility(NoteFragment.getContentView(fragment), 0);
    }
}

/*
 * Slides a freshly inflated stub view in from the right over 300 ms, keeps it in a shared ref, and
 * wires its clicks to ActivityProvider.
 */
package app.main.core.recipe.video.child.listeners;

import android.view.View;
import android.view.ViewStub;

import app.main.core.common.DisplayUtils;

import kotlin.jvm.internal.Ref;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class AuthorProfileClickListener implements ViewStub.OnInflateListener {
    public final Ref.ObjectRef $viewStubWrapper;
    public final ChildVideoFragment this$0;

    public AuthorProfileClickListener(Ref.ObjectRef viewRef, ChildVideoFragment childVideoFragment) {
        this.$viewStubWrapper = viewRef;
        this.this$0 = childVideoFragment;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        // FragmentUtils reads this ref and skips its slide-out while the element is null.
        this.$viewStubWrapper.element = view;
        // Offset by the same DisplayUtils.dpToPx(153) that FragmentUtils slides back to, so the
        // slide-in and slide-out match.
        view.setTranslationX(DisplayUtils.dpToPx(153));
        view.animate().setDuration(300L).translationX(0.0f).start();
        view.setOnClickListener(new ActivityProvider(this));
    }
}

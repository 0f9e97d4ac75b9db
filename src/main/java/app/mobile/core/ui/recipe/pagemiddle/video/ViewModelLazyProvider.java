/*
 * Zero-argument Kotlin function that returns the ActivityScopedViewModel from the host activity's
 * store, so all fragments of one activity share it; requireActivity throws IllegalStateException
 * when the fragment is unattached.
 */
package app.mobile.core.ui.recipe.pagemiddle.video;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLazyProvider extends Lambda<ActivityScopedViewModel> implements Function0<ActivityScopedViewModel> {

    public final ChildVideoFragment fragment;
    public ViewModelLazyProvider(ChildVideoFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ActivityScopedViewModel invoke() {
        return ViewModelProviders.of(fragment.requireActivity()).get(ActivityScopedViewModel.class);
    }
}

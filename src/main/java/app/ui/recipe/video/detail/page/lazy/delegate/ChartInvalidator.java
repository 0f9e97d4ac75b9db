/*
 * Callback that redraws the fragment of a BannerViewModelLazy each time it is invoked, ignoring
 * the value it receives.
 */
package app.ui.recipe.video.detail.page.lazy.delegate;

import app.base.viewmodel.CheckListObserver;
import app.base.viewmodel.CustomTagView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChartInvalidator extends Lambda implements Function1 {
    public final BannerViewModelLazy this$0;

    public ChartInvalidator(BannerViewModelLazy bannerViewModelLazy) {
        super(1);
        this.this$0 = bannerViewModelLazy;
    }

    /**
     * The fragment must also be a CustomTagView, or this cast throws ClassCastException.
     */
    public final void invalidate(CheckListObserver checkListObserver) {
        ((CustomTagView) this.this$0.fragment).postInvalidate();
    }

    @Override
    public Object invoke(Object obj) {
        invalidate((CheckListObserver) obj);
        // Returns Unit because Function1 must return a value.
        return Unit.INSTANCE;
    }
}

/*
 * No-argument Kotlin function object that, when invoked, stops the fragment's loading state and
 * pops the back stack to a destination picked by the fragment's source.
 */
package app.recipe.detail;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerItemCollectClickListener extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultFragment this$0;

    public BannerItemCollectClickListener(SearchResultFragment searchResultFragment) {
        super(0);
        this.this$0 = searchResultFragment;
    }

    @Override
    public Unit invoke() {
        // Delegates to show and returns Unit, the value a Kotlin () -> Unit caller expects.
        show();
        return Unit.INSTANCE;
    }

    public final void show() {
        this.this$0.getLoadingHelper().setLoading(false);
        NavController navController = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.this$0);
        // A source equal to "search" picks the first destination id; any other source, including
        // null, picks the second, since areEqual tolerates null.
        int i = Intrinsics.areEqual(this.this$0.getSource(), "search") ? 2131297199 : 2131296514;
        NavOptions.Builder builder = new NavOptions.Builder();
        // Passing false keeps that destination itself on the stack.
        builder.setPopUpTo(i, false);
        // Destination 0 only pops the back stack up to the pop-up-to destination.
        navController.navigate(0, null, builder.build());
    }
}

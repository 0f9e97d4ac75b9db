/*
 * Builds the search result popup as a no-argument Kotlin function, so a caller can create it
 * lazily. Each invoke makes a new full-width, content-height window whose dismiss listener points
 * back at this factory's fragment.
 */
package app.client.core.ui.search.recommend;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchResultPopupFactory extends Lambda<PopupWindow> implements Function0<PopupWindow> {
    public final SearchResultFragment fragment;

    public SearchResultPopupFactory(SearchResultFragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final PopupWindow invoke() {
        PopupWindow window = new PopupWindow(fragment.getContext());
        window.setWidth(-1);
        window.setHeight(-2);
        window.setContentView(View.inflate(fragment.getContext(), 2131493177, null));
        window.setBackgroundDrawable(new ColorDrawable(-1));
        window.setOutsideTouchable(false);
        window.setOnDismissListener(new PopupDismissListener(this));
        return window;
    }

}

/*
 * Zero-argument function returning the view to treat as the activity root: a view looked up by a
 * fixed resource id, or the window's decor view when the current layout has no such view.
 */
package app.ui.base;

import com.selrolix.dalsaren.BaseActivity;
import android.view.View;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RootViewProvider extends Lambda<View> implements Function0<View> {
    public final BaseActivity activity;

    @Override
    public final View invoke() {
        View activityRoot = activity.findViewById(2131296410);
        if (activityRoot == null) {
            activityRoot = activity.getWindow().getDecorView();
        }
        return activityRoot;
    }

    public RootViewProvider(BaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}

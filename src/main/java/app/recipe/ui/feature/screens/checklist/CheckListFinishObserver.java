/*
 * Closes the held CheckListActivity when the observed Boolean becomes false.
 */
package app.recipe.ui.feature.screens.checklist;

import androidx.lifecycle.Observer;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CheckListFinishObserver<T> implements Observer<Boolean> {
    public final CheckListActivity activity;

    public CheckListFinishObserver(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean success) {
        // Only an explicit false finishes the activity; areEqual lets a null or true value pass
        // without throwing.
        if (Intrinsics.areEqual(success, false)) {
            this.activity.finish();
        }
    }
}

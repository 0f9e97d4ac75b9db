/*
 * Supplies the activity's ShareViewModel as a no-argument Kotlin lambda.
 */
package app.recipe.ui.feature.screens.checklist;

import androidx.lifecycle.ViewModelProviders;
import com.selrolix.dalsaren.model.ShareViewModel;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareViewModelProvider extends Lambda<ShareViewModel> implements Function0<ShareViewModel> {
    public final CheckListActivity activity;

    public ShareViewModelProvider(CheckListActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ShareViewModel invoke() {
        // ViewModelProviders scopes the model to the activity, so repeated calls while it lives
        // return the same instance rather than creating new ones.
        return ViewModelProviders.of(this.activity).get(ShareViewModel.class);
    }
}

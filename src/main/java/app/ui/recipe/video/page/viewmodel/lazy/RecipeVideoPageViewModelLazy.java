package app.ui.recipe.video.page.viewmodel.lazy;

import androidx.lifecycle.ViewModelProviders;
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecipeVideoPageViewModelLazy extends Lambda<RecipeVideoPageViewModel> implements Function0<RecipeVideoPageViewModel> {
  public final RecipeVideoActivity activity;

  @Override
  public final RecipeVideoPageViewModel invoke() {
    // This is scoped to the activity, so every caller within one activity shares a single
    // RecipeVideoPageViewModel that outlives configuration changes.
    return ViewModelProviders.of(this.activity).get(RecipeVideoPageViewModel.class);
  }

  public RecipeVideoPageViewModelLazy(RecipeVideoActivity activity) {
    super(0);
    this.activity = activity;
  }
}

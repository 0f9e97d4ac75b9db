package app.ui.recipe.video.page.viewmodel.lazy;

import androidx.lifecycle.ViewModelProviders;
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionButtonFactory extends Lambda<ArrayProviderFactory> implements Function0<ArrayProviderFactory> {
  public final RecipeVideoActivity activity;

  @Override
  public final ArrayProviderFactory invoke() {
    // This is scoped to the activity, so every caller within one activity shares a single
    // ArrayProviderFactory that outlives configuration changes.
    return ViewModelProviders.of(this.activity).get(ArrayProviderFactory.class);
  }

  public ActionButtonFactory(RecipeVideoActivity activity) {
    super(0);
    this.activity = activity;
  }
}

/*
 * Lazily gets a fragment-scoped date header view model, built by a factory seeded with the pinned
 * recipe's id.
 */
package app.checklist.tabs;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckListDateHeaderProvider
  extends Lambda<DateHeaderItem>
  implements Function0<DateHeaderItem>
{
  public final CheckListFragment this$0;

  public CheckListDateHeaderProvider(CheckListFragment fragment)
  {
    super(0);
    this.this$0 = fragment;
  }

  @Override // kotlin.jvm.functions.Function0
  public final DateHeaderItem invoke() {
    CheckListFragment fragment = this.this$0;
    // The factory runs only when this fragment has no cached instance yet, so a later recipe id
    // change does not rebuild the model.
    return ViewModelProviders.of(fragment, new DateHeaderItem.Factory(CheckListFragment.getPinRecipeHolder(fragment).getPinRecipe().getRecipeId(), "", 0)).get(DateHeaderItem.class);
	}
}

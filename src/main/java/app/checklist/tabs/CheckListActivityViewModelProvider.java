/*
 * Lazily supplies the checklist view model for the fragment, scoped to its host activity so every
 * fragment in that activity shares one instance.
 */
package app.checklist.tabs;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckListActivityViewModelProvider
  extends Lambda
  implements Function0<CheckListViewModel>
{
  public final CheckListFragment this$0;

  public CheckListActivityViewModelProvider(CheckListFragment this$0)
  {
    super(0);
    this.this$0 = this$0;
  }

  @Override // kotlin.jvm.functions.Function0
  public final CheckListViewModel invoke()
  {
    // requireActivity throws if the fragment is detached, so invoke only after attach.
    return ViewModelProviders.of(this.this$0.requireActivity()).get(CheckListViewModel.class);
  }
}

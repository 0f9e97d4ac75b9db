/*
 * Lazily gets the shared view model from the host activity's provider, so this fragment and any
 * other fragment of that activity receive the same instance.
 */
package app.checklist.tabs;

import androidx.lifecycle.ViewModelProviders;

import app.checklist.shared.SharedViewModel;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckListSharedViewModelProvider
  extends Lambda
  implements Function0<SharedViewModel>
{
  public final CheckListFragment this$0;

  public CheckListSharedViewModelProvider(CheckListFragment fragment)
  {
    super(0);
    this.this$0 = fragment;
  }

  @Override // kotlin.jvm.functions.Function0
  public final SharedViewModel invoke()
  {
    // Created on first request, then reused across configuration changes.
    return ViewModelProviders.of(this.this$0.requireActivity()).get(SharedViewModel.class);
  }
}

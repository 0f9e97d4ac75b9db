/*
 * Each invoke checks that the host activity is a MvRxViewModelStoreOwner. It then writes the
 * fragment-derived value into that activity's store under the key, and fetches the view model
 * through MvRxViewModelProvider with the same key inside an ActivityViewModelContext. Finally it
 * subscribes an ActionItemInvalidator so state emissions reach the fragment. The key function runs
 * twice per invoke, once for the store and once for the lookup, so it must return the same string
 * both times.
 */
package app.ui.recipe.video.page.viewmodel.lazy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.mvrx.ActivityViewModelContext;
import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.Kkkkkkkkkkkkkkkkkk;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.airbnb.mvrx.MvRxViewModelStoreOwner;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Lazily obtains the activity-scoped view model for {@link VideoState} and redraws the fragment on each state change.
 */
public final class ActionItemProvider extends Lambda implements Function0 {
  /**
   * Supplies both the activity used for scoping and the view that gets invalidated.
   */
  public final Fragment $this_activityViewModel;
  public final Function0<String> viewModelKeyProvider;
  public final KClass viewModelClass;

  @Override
  public final BaseMvRxViewModel invoke() {
    // requireActivity throws IllegalStateException while the fragment is detached, before this
    // check can fail.
    if (this.$this_activityViewModel.requireActivity() instanceof MvRxViewModelStoreOwner) {
      MvRxViewModelProvider viewModelProvider = MvRxViewModelProvider.INSTANCE;
      Class jvmClass = JvmClassMappingKt.getJavaClass(viewModelClass);

      FragmentActivity requireActivity = this.$this_activityViewModel.requireActivity();


      Fragment fragment = this.$this_activityViewModel;
      Function0<String> viewModelKeyProvider = this.viewModelKeyProvider;

      Object fragmentArgs = Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(fragment);

      // Hands the fragment arguments to the activity's view model store under the view model key
      FragmentActivity activity22 = fragment.requireActivity();
      // Repeats the owner check on a fresh requireActivity result before the store write.
      if (activity22 instanceof MvRxViewModelStoreOwner) {
        ((MvRxViewModelStoreOwner) activity22).getMvrxViewModelStore()
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModelKeyProvider.invoke(), fragmentArgs);
      } else {
        throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
      }

      // Mask 16 marks the fifth parameter as defaulted, so the null passed for it is ignored.
      BaseMvRxViewModel viewModel = MvRxViewModelProvider.get$default(viewModelProvider,
          jvmClass,
          VideoState.class, new ActivityViewModelContext(requireActivity, fragmentArgs), this.viewModelKeyProvider.invoke(), null, 16, null);

      // Mask 2 defaults the null parameter after the fragment. Every invoke subscribes again, so
      // calling it twice registers two invalidators.
      BaseMvRxViewModel.subscribe$default(viewModel, this.$this_activityViewModel, null, new ActionItemInvalidator(this), 2, null);

      return viewModel;
    } else {
      throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
    }
  }

  public ActionItemProvider(
      Fragment fragment,
      KClass viewModelClass,
      Function0<String> viewModelKeyProvider
  ) {
    // Arity 0 matches Function0.
    super(0);
    this.$this_activityViewModel = fragment;
    this.viewModelClass = viewModelClass;
    this.viewModelKeyProvider = viewModelKeyProvider;
  }
}

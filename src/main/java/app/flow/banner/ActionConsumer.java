/*
 * Lazily builds the flow screen's MvRx view model. invoke resolves the model class from the stored
 * KClass and wraps the host activity, the fragment arguments and the fragment in a view-model
 * context. It then fetches the view model under a key built from the current flow's id. Finally it
 * subscribes the fragment so that each state change reaches ArrayProviderFactory. requireActivity
 * throws if the fragment is not attached, so invoke must run only after attachment.
 */
package app.flow.banner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.FragmentViewModelContext;
import com.airbnb.mvrx.MvRxExtensionsKt;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.main.flow.FlowState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Creates the flow view model, keyed by the flow id, and re-renders the fragment on every state change.
 */
public final class ActionConsumer extends Lambda implements Function0 {
   public final Fragment fragment;
   public final KClass storeOwner;
   public final FlowFragment flowFragment;

   @Override
   public final BaseMvRxViewModel invoke() {
      MvRxViewModelProvider factory = MvRxViewModelProvider.INSTANCE;
      Class modelClass = JvmClassMappingKt.getJavaClass(this.storeOwner);
      FragmentActivity activity = this.fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "this.requireActivity()");
      FragmentViewModelContext provider = new FragmentViewModelContext(activity, MvRxExtensionsKt._fragmentArgsProvider(this.fragment), this.fragment);
      String id = FlowFragment.access$getFlow$p(this.flowFragment).getId();
      // The key is "FlowViewModel-" plus the flow id, so a flow with id "42" uses
      // "FlowViewModel-42", and different flow ids get different keys.
      BaseMvRxViewModel viewModel = MvRxViewModelProvider.get$default(factory, modelClass, FlowState.class, provider, "FlowViewModel-" + id, null, 16, null);
      BaseMvRxViewModel.subscribe$default(viewModel, this.fragment, null, new ArrayProviderFactory(this), 2, null);
      return viewModel;
   }

   public ActionConsumer(Fragment fragment, KClass storeOwner, FlowFragment flowFragment) {
      super(0);
      this.fragment = fragment;
      this.storeOwner = storeOwner;
      this.flowFragment = flowFragment;
   }
}

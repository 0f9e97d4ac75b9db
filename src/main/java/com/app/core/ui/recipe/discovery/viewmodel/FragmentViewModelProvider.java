/*
 * Function0 that, when invoked, resolves the discovery view model through the hosting activity's
 * MvRx view model store and subscribes the fragment to it. It checks that the fragment's activity
 * is a MvRxViewModelStoreOwner, then stores arguments derived from the fragment in that store
 * under the key from keyProvider. It fetches the view model for the storeOwner class, with
 * DiscoveryState as its state type, under that same key. Finally it registers a ChartInvalidator
 * so each state change invalidates the fragment.
 */
package com.app.core.ui.recipe.discovery.viewmodel;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.mvrx.ActivityViewModelContext;
import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.airbnb.mvrx.MvRxViewModelStoreOwner;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Lazily looks up the discovery view model through the hosting activity's store
 * and subscribes the fragment to its state.
 */
public final class FragmentViewModelProvider extends Lambda implements Function0 {
  public final Fragment fragment;
 public final KClass storeOwner;
  public final Function0 keyProvider;
 public FragmentViewModelProvider(Fragment fragment, KClass storeOwner, Function0 keyProvider) {
  super(0);
  this.fragment = fragment;
  this.storeOwner = storeOwner;
  this.keyProvider = keyProvider;
 }
  @Override
  public final BaseMvRxViewModel invoke() {
   // requireActivity throws if the fragment is not attached, so invoke must run only after
   // attachment.
   if (!(this.fragment.requireActivity() instanceof MvRxViewModelStoreOwner)) {
    throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
   }
   final MvRxViewModelProvider mvrxViewModelStore = MvRxViewModelProvider.INSTANCE;
    final Class viewModelClass = JvmClassMappingKt.getJavaClass(this.storeOwner);
  final FragmentActivity activity = this.fragment.requireActivity();
  final Fragment fragment = this.fragment;
  final Function0 keyProvider = this.keyProvider;
  final Object fragmentArgs = Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(fragment);

      FragmentActivity parentViewModel = fragment.requireActivity();
      if (!(parentViewModel instanceof MvRxViewModelStoreOwner)) {
          throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
      }
      // Hand the fragment arguments to the activity's view model store under the view model key
      ((MvRxViewModelStoreOwner) parentViewModel).getMvrxViewModelStore().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww((String) keyProvider.invoke(), fragmentArgs);

      final BaseMvRxViewModel viewModel = MvRxViewModelProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
      mvrxViewModelStore,
      viewModelClass,
      DiscoveryState.class,

          new ActivityViewModelContext(activity, fragmentArgs),
      (String) this.keyProvider.invoke(),
      null,
      16,
      null

  );

   // The ChartInvalidator's callback casts the fragment to MvRxView and posts an invalidate, so
   // the fragment must implement MvRxView.
   BaseMvRxViewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, this.fragment, null, new ChartInvalidator(this), 2, null);
   return viewModel;
  }
}

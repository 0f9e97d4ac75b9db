/*
 * When invoked, builds the MvRx view model for a fragment, scoped to its host activity and typed
 * to RecipeCommentState, and returns it. The host activity must be a MvRxViewModelStoreOwner. A
 * key from keyProvider and a fragment-derived value are first passed to the activity's view model
 * store, and the same key is then used with MvRxViewModelProvider. Before returning, the model
 * gets a ShareItem subscriber that calls back into the fragment on each state change.
 */
package com.app.core.recipe.comment.lambdas;

import com.airbnb.mvrx.ActivityViewModelContext;
import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.airbnb.mvrx.MvRxViewModelStoreOwner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Resolves the activity-scoped view model for the fragment and subscribes the fragment to it.
 */
public final class BitmapForwarder
extends Lambda
implements Function0 {
    public final Fragment fragment;
    /**
     * Despite its name, this holds the view model class; it is turned into a Java Class and passed
     * to the provider.
     */
    public final KClass storeOwner;
    /**
     * Called twice per invoke: once for the store call and once for the provider lookup.
     */
    public final Function0 keyProvider;

    @Override
    public final BaseMvRxViewModel invoke() {
        BaseMvRxViewModel viewModel;
        // Fails fast with IllegalArgumentException before any key or store work if the host
        // activity cannot own view models.
        if (!(this.fragment.requireActivity() instanceof MvRxViewModelStoreOwner)) {
            throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
        }
        MvRxViewModelProvider fragmentViewModels = MvRxViewModelProvider.INSTANCE;
        Class vmClass = JvmClassMappingKt.getJavaClass(this.storeOwner);
        FragmentActivity activity = this.fragment.requireActivity();
        Fragment fragment = this.fragment;
        Function0 keyProvider = this.keyProvider;
        Object fragmentKey = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(fragment);
        FragmentActivity fragment2 = fragment.requireActivity();
        if (!(fragment2 instanceof MvRxViewModelStoreOwner)) {
            throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
        }
        ((MvRxViewModelStoreOwner)fragment2).getMvrxViewModelStore().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww((String)keyProvider.invoke(), fragmentKey);
        viewModel = MvRxViewModelProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(fragmentViewModels, vmClass, RecipeCommentState.class, new ActivityViewModelContext(activity, fragmentKey), (String)this.keyProvider.invoke(), null, 16, null);
        // Redraw the fragment whenever the state changes
        BaseMvRxViewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, this.fragment, null, new ShareItem(this), 2, null);
        return viewModel;
    }

    /**
     * super(0) records an arity of zero for the Kotlin lambda, matching the no-argument invoke.
     */
    public BitmapForwarder(Fragment fragment, KClass storeOwner, Function0 keyProvider) {
        super(0);
        this.fragment = fragment;
        this.storeOwner = storeOwner;
        this.keyProvider = keyProvider;
    }
}

// Stand-in for the lwjlol ViewModelKtx library: view models fetched lazily from the activity's,
// the fragment's own or the parent fragment's store, through LifecycleAwareLazy. A factory and a
// key may be given; without them the owner's default factory and the class name are used.
package com.lwjlol.viewmodelktx

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Each of the four extensions ends here. They pass the chosen store, the factory and the key to
 * getViewModel, which builds a ViewModelProvider over that store. A null key asks by class alone;
 * otherwise it asks by key and class. The producers run only when the lazy initializer runs.
 */
@PublishedApi
internal fun <VM : ViewModel> getViewModel(
    store: ViewModelStore,
    factory: ViewModelProvider.Factory,
    key: String?,
    clazz: Class<VM>
): VM {
    val provider = ViewModelProvider(store, factory)
    return if (key == null) provider.get(clazz) else provider.get(key, clazz)
}

inline fun <reified VM : ViewModel> ComponentActivity.lazyActivityViewModel(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: (() -> String?)? = null
): Lazy<VM> = LifecycleAwareLazy(this) {
    getViewModel(
        viewModelStore,
        factoryProducer?.invoke() ?: defaultViewModelProviderFactory,
        keyProducer?.invoke(),
        VM::class.java
    )
}

inline fun <reified VM : ViewModel> Fragment.lazyActivityViewModel(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: (() -> String?)? = null
): Lazy<VM> = LifecycleAwareLazy(this) {
    getViewModel(
        requireActivity().viewModelStore,
        factoryProducer?.invoke() ?: requireActivity().defaultViewModelProviderFactory,
        keyProducer?.invoke(),
        VM::class.java
    )
}

inline fun <reified VM : ViewModel> Fragment.lazyFragmentViewModel(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: (() -> String?)? = null
): Lazy<VM> = LifecycleAwareLazy(this) {
    getViewModel(
        viewModelStore,
        factoryProducer?.invoke() ?: defaultViewModelProviderFactory,
        keyProducer?.invoke(),
        VM::class.java
    )
}

inline fun <reified VM : ViewModel> Fragment.lazyParentFragmentViewModel(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: (() -> String?)? = null
): Lazy<VM> = LifecycleAwareLazy(this) {
    // requireParentFragment throws IllegalStateException when the fragment is not nested in
    // another fragment.
    val parent = requireParentFragment()
    getViewModel(
        parent.viewModelStore,
        factoryProducer?.invoke() ?: parent.defaultViewModelProviderFactory,
        keyProducer?.invoke(),
        VM::class.java
    )
}

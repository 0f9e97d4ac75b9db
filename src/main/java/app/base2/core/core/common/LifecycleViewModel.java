/*
 * Base view model that is also a LifecycleOwner and owns a coroutine scope. The constructor reads
 * its lazily built lifecycle registry and passes it CREATED. onCleared runs the parent's cleanup,
 * passes the registry DESTROYED, then hands the scope's context to a helper, so both are tied to
 * the view model being cleared. launch starts blocks in that scope, and the loading holder is
 * exposed for observers.
 */
package app.base2.core.core.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Wwwwwwwwwwww;

import app.core.state.CheckListObserver;
import app.core.state.StateCollector;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Illllll;
import kotlinx.coroutines.Illllllllllllllllllllll;
import kotlinx.coroutines.Job;

public abstract class LifecycleViewModel<S extends CheckListObserver> extends StateCollector<S> implements LifecycleOwner {

    public final Wwwwwwwwwwww<Boolean> loading = new Wwwwwwwwwwww<>();
    /**
     * The context element from Illllll is joined with CoroutineDispatchers.dispatcher(), so blocks
     * started through launch use that dispatcher unless the context passed to launch overrides it.
     */
    public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(
            Illllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(null, 1, null).plus(CoroutineDispatchers.dispatcher())
    );

    /**
     * NONE mode takes no lock; this is sound only because the constructor reads the value at once
     * on the creating thread.
     */
    public final Lazy lifecycleRegistry$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, new LifecycleRegistryProvider(this));

    public LifecycleViewModel(S initialState) {
        super(initialState, false, null, 4, null);
        getLifecycleRegistry().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Lifecycle.State.CREATED);

    }

    @Override
    public Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }


    /**
     * context and start are forwarded unchanged to BuildersKt.launch on coroutineScope; the
     * returned Job lets a caller cancel one block without touching the scope.
     */
    public final Job launch(CoroutineContext context, CoroutineStart start,
                            Function2<? super CoroutineScope,
                                    ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(coroutineScope, context, start, block);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The registry gets DESTROYED before the scope's context is handed off.
        getLifecycleRegistry().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Lifecycle.State.DESTROYED);
        Illllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(coroutineScope.getCoroutineContext());
    }

    public final Wwwwwwwwwwww<Boolean> getLoading() {
        return loading;
    }

    /**
     * Returns null when b is true and value otherwise, e.g. nullIfTrue(true, "x") is null and
     * nullIfTrue(false, "x") is "x".
     */
    public final String nullIfTrue(boolean b, String value) {
        return b ? null : value;
    }

    /**
     * The first call runs LifecycleRegistryProvider.invoke; later calls return the same cached
     * registry.
     */
    public final LifecycleRegistry getLifecycleRegistry() {
        return (LifecycleRegistry) lifecycleRegistry$delegate.getValue();
    }
}

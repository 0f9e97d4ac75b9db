/*
 * Keeps one shared registry that groups LazyValue objects by the object they were registered
 * against. Callers reach it through INSTANCE and register, and both the targets and their sets are
 * held weakly.
 */
package com.app.common.ui.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;

public final class CallbackConsumer {
    public static final CallbackConsumer INSTANCE;

    // Lazies registered per target; both the targets and the lazies are held weakly.
    public static final WeakHashMap<Object, Collection<LazyValue<?, ?>>> registry;

    public final void register(Object target, LazyValue<?, ?> lazy) {
        Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(target, "target");
        Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(lazy, "lazy");
        // A target gets its own set on first registration and later calls reuse it, so adding the
        // same lazy twice leaves one entry.
        Collection values = (Collection)registry.get(target);
        if (values == null) {
            WeakHashMap backingMap = new WeakHashMap();
            // Backing the set with a WeakHashMap lets a lazy drop out once nothing else refers to
            // it.
            values = Collections.newSetFromMap((Map)backingMap);
            registry.put(target, values);
        }

        values.add(lazy);
    }

    static {
        CallbackConsumer instance = new CallbackConsumer();
        INSTANCE = instance;
        registry = new WeakHashMap();
    }
}

/*
 * Static entry points that hand out ArrayProviderFactory instances by forwarding two calls to
 * AppLogger.Companion and one to CheckListLoadContinuation, with no logic of their own.
 */
package com.app.common.ui.util;

import core.provider.CheckListLoadContinuation;
import core.provider.ArrayProviderFactory;

public final class ProviderFactories {
    public static final ArrayProviderFactory defaultProvider() {
        return AppLogger.Companion.defaultProvider();
    }

    public static final ArrayProviderFactory alternateProvider() {
        return AppLogger.Companion.alternateProvider();
    }

    public static final ArrayProviderFactory checkListProvider() {
        return CheckListLoadContinuation.provider();
    }
}

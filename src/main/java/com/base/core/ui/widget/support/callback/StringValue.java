/*
 * Wraps a fixed string as a ValueProvider; getValue returns exactly what the constructor received,
 * including null.
 */
package com.base.core.ui.widget.support.callback;

import com.base.core.ui.widget.support.value.ValueProvider;

public final class StringValue implements ValueProvider {

    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override // com.base.core.ui.widget.support.value.ValueProvider
    public String getValue() {
        return this.value;
    }
}

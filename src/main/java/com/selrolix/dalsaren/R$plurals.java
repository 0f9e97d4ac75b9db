package com.selrolix.dalsaren;

public final class R$plurals {
    /**
     * Resolve with getQuantityString so the count selects the plural form.
     */
    public static final int error_over_count = 0x7f100000;

    private R$plurals() {}
}

package com.selrolix.dalsaren.common;

public final class R$string {
    public static final int app_name = 2131886160;

    /**
     * Private so the class is never instantiated; read the constant directly.
     */
    private R$string() {
    }
}

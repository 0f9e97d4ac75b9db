package com.selrolix.dalsaren.common;

public final class R$drawable {
    public static final int ic_arrow_back = 2131231160;

    /**
     * Private so the class is never instantiated; read the constant directly.
     */
    private R$drawable() {
    }
}

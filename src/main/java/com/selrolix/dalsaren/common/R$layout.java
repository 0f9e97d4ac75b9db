package com.selrolix.dalsaren.common;

public final class R$layout {
    public static final int view_lanfan_base_list = 2131493353;

    /**
     * Private so the class is never instantiated; read the constant directly.
     */
    private R$layout() {
    }
}

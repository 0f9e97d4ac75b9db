package com.selrolix.dalsaren;

public final class R$raw {
    /**
     * Type byte 0x11, entries starting at index 0x26. Names sort as text, so table3 follows
     * table26 and the suffix gives no numeric order.
     */
    public static final int color_lookup_table1 = 0x7f110026;
    public static final int color_lookup_table24 = 0x7f110027;
    public static final int color_lookup_table26 = 0x7f110028;
    public static final int color_lookup_table3 = 0x7f110029;
    public static final int color_lookup_table31 = 0x7f11002a;
    public static final int color_lookup_table41 = 0x7f11002b;
    public static final int color_lookup_table5 = 0x7f11002c;
    public static final int color_lookup_table8 = 0x7f11002d;
    public static final int keep = 0x7f11002e;
    public static final int xcf = 0x7f110031;
    public static final int xcf_dev_ca = 0x7f110032;
    public static final int xcf_public = 0x7f110033;

    private R$raw() {}
}

package com.selrolix.dalsaren.common;

public final class R$anim {
    public static final int slide_in_bottom = 2130772021;
    public static final int slide_in_left = 2130772022;
    public static final int slide_in_right = 2130772023;
    public static final int slide_out_left = 2130772024;
    public static final int slide_out_right = 2130772025;
    public static final int slide_out_top = 2130772026;

    /**
     * Holds resource ids only; the private constructor keeps this class from being instantiated.
     */
    private R$anim() {
    }
}

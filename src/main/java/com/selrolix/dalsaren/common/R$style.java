package com.selrolix.dalsaren.common;

public final class R$style {
    public static final int BaseNightTheme = 2131951847;
    public static final int BaseTheme = 2131951848;
    public static final int BottomDialogTheme = 2131951851;
    /**
     * These three are assigned in the static block, so unlike the others they are not compile-time
     * constants. They are not inlined into callers and cannot be used as switch case labels.
     */
    public static final int DialogTheme;
    public static final int FragmentAnimation;
    public static final int FragmentAnimationSlidFromBottom;
    public static final int TransparentTheme = 2131952177;
    public static final int TransparentThemeNoTranslucent = 2131952179;

    static {
        DialogTheme = 2131951856;
        FragmentAnimation = 2131951868;
        FragmentAnimationSlidFromBottom = 2131951869;
    }

    private R$style() {
    }
}

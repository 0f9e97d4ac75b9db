package com.selrolix.dalsaren;

/**
 * Style ids use type byte 0x13, so 2131951616 is 0x7F130000. Fields are listed by name, not id:
 * TransparentTheme_Half (2131952178) comes after TransparentThemeNoTranslucent_Half (2131952180).
 */
public final class R$style {
    public static final int ActionBarTitleStyle = 2131951616;
    public static final int AppStartTheme = 2131951625;
    public static final int AppTheme = 2131951626;
    public static final int BaseDialog = 2131951846;
    public static final int BottomDialogAnim = 2131951850;
    public static final int DarkModeAppTheme = 2131951855;
    public static final int EmptyAnimation = 2131951858;
    public static final int FullScreenDialogStyle = 2131951870;
    public static final int InPutFragmentAnimation = 2131951871;
    public static final int ProgressBarGray = 2131951903;
    public static final int SearchActivityTheme = 2131951921;
    public static final int SearchFilterAnimation = 2131951922;
    public static final int TextStyle = 2131952046;
    public static final int TitleStyle = 2131952175;
    public static final int TransparentTheme = 2131952177;
    public static final int TransparentThemeNoTranslucent_Half = 2131952180;
    public static final int TransparentTheme_Half = 2131952178;

    private R$style() {
    }
}

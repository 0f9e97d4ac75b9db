package com.selrolix.dalsaren;

/**
 * Each int[] lists the attribute resource ids for one custom view. Each int constant named
 * Array_attr is a position in that array, the index passed to TypedArray getters after
 * obtainStyledAttributes. Positions run from 0 to length minus one; LCPrettyImageView has 15 ids,
 * indices 0 to 14.
 */
public final class R$styleable {
    /**
     * Ids ascend within every array, and the index constants follow that order, so reordering an
     * array without renumbering its constants reads the wrong attribute. 2130968781 is 0x7F0400CD:
     * package 0x7F, type 0x04, entry 205. Unlike the int fields, an int[] is not a compile-time
     * constant, so users read these arrays from this class at runtime rather than holding copies.
     */
    public static final int[] BaseActionBar = new int[]{2130968781, 2130968951, 2130968954, 2130968983, 2130969665};
    public static final int BaseActionBar_centralizePanel = 0;
    public static final int BaseActionBar_drawActionBarBorder = 1;
    public static final int BaseActionBar_drawStatusBarBackground = 2;
    public static final int BaseActionBar_endMargin = 3;
    public static final int BaseActionBar_startMargin = 4;
    public static final int[] CountView = new int[]{2130969247, 2130969248, 2130969249};
    public static final int CountView_lc_cv_count = 0;
    public static final int CountView_lc_cv_text_color = 1;
    public static final int CountView_lc_cv_text_size = 2;
    public static final int[] ErasingRoundedCornerLayout = new int[]{2130969250};
    public static final int ErasingRoundedCornerLayout_lc_erc_cornerRadius = 0;
    public static final int[] ExoWrapperView = new int[]{2130969560};
    public static final int ExoWrapperView_showControls = 0;
    public static final int[] FlowRadioGroup = new int[]{2130969063, 2130969064};
    public static final int FlowRadioGroup_fr_leftMargin = 0;
    public static final int FlowRadioGroup_fr_topMargin = 1;
    public static final int[] LCButton = new int[]{2130969242};
    public static final int LCButton_lcButtonTextStyle = 0;
    public static final int[] LCCheckBox = new int[]{2130969243};
    public static final int LCCheckBox_lcCheckTextStyle = 0;
    public static final int[] LCCollapsibleBottomBar = new int[]{2130969007};
    public static final int LCCollapsibleBottomBar_extMarginTop = 0;
    public static final int[] LCCornerLayout = new int[]{2130969246};
    public static final int LCCornerLayout_lc_corner_radius = 0;
    public static final int[] LCEditText = new int[]{2130969244};
    public static final int LCEditText_lcEditTextStyle = 0;
    public static final int[] LCPrettyImageView = new int[]{2130968682, 2130968683, 2130968814, 2130968815, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969506, 2130969507, 2130969508, 2130969509, 2130969556, 2130969570,
            2130969572};
    public static final int LCPrettyImageView_border_color = 0;
    public static final int LCPrettyImageView_border_width = 1;
    public static final int LCPrettyImageView_circle_dot_color = 2;
    public static final int LCPrettyImageView_circle_dot_radius = 3;
    public static final int LCPrettyImageView_left_bottom_radiusX = 4;
    public static final int LCPrettyImageView_left_bottom_radiusY = 5;
    public static final int LCPrettyImageView_left_top_radiusX = 6;
    public static final int LCPrettyImageView_left_top_radiusY = 7;
    public static final int LCPrettyImageView_right_bottom_radiusX = 8;
    public static final int LCPrettyImageView_right_bottom_radiusY = 9;
    public static final int LCPrettyImageView_right_top_radiusX = 10;
    public static final int LCPrettyImageView_right_top_radiusY = 11;
    public static final int LCPrettyImageView_shape_type = 12;
    public static final int LCPrettyImageView_show_border = 13;
    public static final int LCPrettyImageView_show_circle_dot = 14;
    public static final int[] LCSimpleBottomBar = new int[]{2130968952};
    public static final int LCSimpleBottomBar_drawBottomBarBorder = 0;
    public static final int[] LCTextView = new int[]{2130969245};
    public static final int LCTextView_lcTextStyle = 0;
    public static final int[] LanfanIconWrapper = new int[]{2130969102, 2130969103};
    public static final int LanfanIconWrapper_icon_size = 0;
    public static final int LanfanIconWrapper_icon_src = 1;
    public static final int[] RecipeRatingStarView = new int[]{2130969526, 2130969527, 2130969528, 2130969529, 2130969530};
    public static final int RecipeRatingStarView_rrs_item_count = 0;
    public static final int RecipeRatingStarView_rrs_margin = 1;
    public static final int RecipeRatingStarView_rrs_star_fill = 2;
    public static final int RecipeRatingStarView_rrs_star_line = 3;
    public static final int RecipeRatingStarView_rrs_startSize = 4;
    public static final int[] ShadowLayout = new int[]{2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257};
    public static final int ShadowLayout_lc_shadowBlur = 0;
    public static final int ShadowLayout_lc_shadowBottom = 1;
    public static final int ShadowLayout_lc_shadowColor = 2;
    public static final int ShadowLayout_lc_shadowLeft = 3;
    public static final int ShadowLayout_lc_shadowRadius = 4;
    public static final int ShadowLayout_lc_shadowRight = 5;
    public static final int ShadowLayout_lc_shadowTop = 6;

    private R$styleable() {
    }
}

package com.selrolix.dalsaren;

/**
 * Mipmap IDs, type byte 0x0e, packed like the layout IDs with entries running 0x0000 to 0x0016.
 * The launcher icon, its round form and its background and foreground layers are four separate
 * entries, each with its own ID.
 */
public final class R$mipmap {
    public static final int ic_arrow_left = 0x7f0e0000;
    public static final int ic_arrow_right = 0x7f0e0001;
    public static final int ic_bg_receive_msg = 0x7f0e0002;
    public static final int ic_bg_send_msg = 0x7f0e0003;
    public static final int ic_blackfavwhite = 0x7f0e0004;
    public static final int ic_cold_start_logo = 0x7f0e0005;
    public static final int ic_home_member_prompt = 0x7f0e0006;
    public static final int ic_launcher = 0x7f0e0007;
    public static final int ic_launcher_background = 0x7f0e0008;
    public static final int ic_launcher_foreground = 0x7f0e0009;
    public static final int ic_launcher_round = 0x7f0e000a;
    public static final int ic_market_firstpublish_logo = 0x7f0e000b;
    public static final int ic_node = 0x7f0e000c;
    public static final int ic_note_comment = 0x7f0e000d;
    public static final int ic_pin_shadow = 0x7f0e000e;
    public static final int ic_play = 0x7f0e000f;
    public static final int ic_recipe_collect = 0x7f0e0010;
    public static final int ic_recipe_discovery = 0x7f0e0011;
    public static final int ic_recipe_uncollect = 0x7f0e0012;
    public static final int ic_send_msg = 0x7f0e0013;
    public static final int ic_tianxue = 0x7f0e0014;
    public static final int ic_user_normal = 0x7f0e0015;
    public static final int ic_zhoujing = 0x7f0e0016;

    private R$mipmap() {}
}

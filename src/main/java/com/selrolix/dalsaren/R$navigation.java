package com.selrolix.dalsaren;

/**
 * Navigation graph IDs, type byte 0x0f. For example, 0x7f0f0009 is entry 9, story_graph.
 */
public final class R$navigation {
    public static final int create_note_graph = 0x7f0f0000;
    public static final int pref_graph = 0x7f0f0001;
    public static final int prime_graph = 0x7f0f0002;
    public static final int recipecategory_graph = 0x7f0f0003;
    public static final int search_collect_graph = 0x7f0f0004;
    public static final int search_graph = 0x7f0f0005;
    public static final int search_user_recommend = 0x7f0f0006;
    public static final int search_user_result = 0x7f0f0007;
    public static final int story_album_graph = 0x7f0f0008;
    public static final int story_graph = 0x7f0f0009;

    private R$navigation() {}
}

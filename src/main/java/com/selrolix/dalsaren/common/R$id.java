package com.selrolix.dalsaren.common;

public final class R$id {
    public static final int fragment_base_lanfan_EpoxyRecyclerView = 2131296915;
    public static final int fragment_base_lanfan_SwipeRefreshLayout = 2131296916;
    public static final int lanfan_common_actionbar = 2131297371;
    public static final int lanfan_common_recyclerview = 2131297372;
    public static final int lanfan_common_swiperefreshlayout = 2131297373;

    /**
     * Private constructor; these ids are read as static constants, never through an instance.
     */
    private R$id() {
    }
}

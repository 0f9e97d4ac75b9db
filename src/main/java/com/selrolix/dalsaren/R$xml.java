package com.selrolix.dalsaren;

public final class R$xml {
    /**
     * Ids 2132082689, 2132082691 and 2132082692 sit under 0x7F15 and skip indices 0 and 2.
     */
    public static final int file_paths_public = 2132082689;
    public static final int network_security_config = 2132082691;
    public static final int shortcuts = 2132082692;

    private R$xml() {
    }
}

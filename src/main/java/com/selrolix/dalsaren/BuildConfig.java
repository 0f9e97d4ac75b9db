package com.selrolix.dalsaren;

/**
 * Build constants of the app (the Android Gradle plugin would generate this class; this build has
 * none). Only the fields the code reads.
 */
public final class BuildConfig {
    /** The product flavor: "royalFinal" (release) unless the lc.flavor setting names another, e.g. "firDev". */
    public static final String FLAVOR = System.getProperty("lc.flavor", "royalFinal");

    private BuildConfig() {
    }
}

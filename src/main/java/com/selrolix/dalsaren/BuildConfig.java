package com.selrolix.dalsaren;

/**
 * Build constants of the app (the Android Gradle plugin would generate this class; this build has
 * none). Only the fields the code reads.
 */
public final class BuildConfig {
    public static final String FLAVOR = "royalFinal";

    private BuildConfig() {
    }
}

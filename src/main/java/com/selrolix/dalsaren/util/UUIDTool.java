package com.selrolix.dalsaren.util;

import java.util.UUID;

public final class UUIDTool {

    /**
     * Returns a random upper-case UUID string, or a fixed fallback
     * when the generated string is not 36 characters long.
     */
    public static String randomUuid() {
        String result = UUID.randomUUID().toString().toUpperCase();
        // The standard UUID string has 36 characters, so the fixed fallback is returned only for
        // any other length.
        if (result.length() == 36) {
            return result;
        } else {
            return "00000000-0000-0000-C000-000000000046";
        }
    }
}

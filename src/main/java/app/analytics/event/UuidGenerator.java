/*
 * Produces an upper-case random UUID string, or a fixed constant if its length isn't 36.
 */
package app.analytics.event;

import java.util.UUID;

public final class UuidGenerator {
    public static String randomUuid() {
        String uppercase = UUID.randomUUID().toString().toUpperCase();
        if (uppercase.length() == 36) {
            return uppercase;
        }
        return "00000000-0000-0000-C000-000000000046";
    }
}

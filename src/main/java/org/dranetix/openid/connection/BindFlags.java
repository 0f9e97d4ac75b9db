/*
 * Holds two process-wide static flags for whether binding is underway or done.
 */
package org.dranetix.openid.connection;

public class BindFlags {
    public static boolean isBound = false;
    public static boolean isBinding = false;
}

/*
 * Marker type with no members, implemented by bounds such as IntLimit.
 */
package app.async.latch;

public interface Limit {
}

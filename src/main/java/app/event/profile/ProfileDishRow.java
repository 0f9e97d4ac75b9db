/*
 * Empty marker interface with no methods, implemented by both dish item classes.
 */
package app.event.profile;

public interface ProfileDishRow {
}

/*
 * Declares nothing itself; it only gives AccelerateScroller a named subtype.
 */
package app.main.module.settings.list.item;

public interface Selectable extends AccelerateScroller {
}

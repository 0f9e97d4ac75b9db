/*
 * A marker type with no members; AuthorProfileClickListener implements it.
 */
package app.core.data.network.di;

public interface NetworkModule {
}

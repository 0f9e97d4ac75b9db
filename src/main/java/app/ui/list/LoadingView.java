/*
 * Contract for screens that can turn a loading indicator on or off.
 */
package app.ui.list;

public interface LoadingView {
    void showLoading(boolean consume);
}

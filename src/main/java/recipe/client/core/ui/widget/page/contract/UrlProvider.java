/*
 * Contract for any object that reports a single URL string through getUrl.
 */
package recipe.client.core.ui.widget.page.contract;

public interface UrlProvider {
    String getUrl();
}

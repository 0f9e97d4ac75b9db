/*
 * Contract for building the view of the page at a given position inside the supplied container.
 */
package recipe.client.core.ui.widget.page.contract;

import android.view.ViewGroup;

public interface PageViewCreator {
    void createView(int position, ViewGroup container);
}

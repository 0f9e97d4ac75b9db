/*
 * Page listener for a ViewPager that tells its DiscoveryParentFragment when the first or the last
 * page becomes selected. It ignores scroll offsets and scroll-state changes.
 */
package app.feed.provider.highlight.recipe.detail;

import androidx.viewpager.widget.ViewPager;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;

public final class DiscoveryPageChangeListener
        implements ViewPager.OnPageChangeListener
{
    public final DiscoveryParentFragment this$0;

    public DiscoveryPageChangeListener(DiscoveryParentFragment discoveryParentFragment)
    {
        this$0 = discoveryParentFragment;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Only positions 0 and 3 lead to a call, so with four pages the last one is 3. Positions 1
        // and 2, or any index above 3, do nothing.
        if (position == 0) {
            DiscoveryParentFragment.showFirstPage(this$0);
        } else if (position == 3) {
            DiscoveryParentFragment.showLastPage(this$0);
        }

    }
}

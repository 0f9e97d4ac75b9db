package app.event.profile;

import androidx.viewpager.widget.ViewPager;

/**
 * Every callback ignores its arguments, so registering it leaves paging unchanged.
 */
public final class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}

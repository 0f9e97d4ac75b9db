/*
 * Reacts to tab changes in the home view pager. Only page selection does any work; the scroll
 * callbacks are empty. On each selection it looks up the category at that position, records an
 * analytics event with the tab index and name, and posts a category-selected event carrying the
 * position, name and id.
 */
package com.app.base.home.ui.callback;

import androidx.viewpager.widget.ViewPager;

import com.app.base.common.AppEventBus;
import app.analytics.event.EventTracker;
import com.selrolix.dalsaren.model.home.FeedCategory;
import com.selrolix.dalsaren.ui.main.home.HomeFragment;

import kotlin.TuplesKt;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeFragment homeFragment;

    public HomePageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This one lookup supplies both the tracked tab name and the name and id that are posted.
        FeedCategory category = HomeFragment.getCategory(homeFragment, position);
        EventTracker.INSTANCE.trackEvent(
                "homeCategoryTabClick",TuplesKt.to("homeCategoryTabIndex", String.valueOf(position)),TuplesKt.to("homeCategoryTabName",category.getName()));

        AppEventBus.get().post(new HomeCategorySelectedEvent(position, category.getName(), category.getId()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

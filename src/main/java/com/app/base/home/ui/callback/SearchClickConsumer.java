/*
 * Opens the search screen when the home fragment's search control emits a click. For each Unit it
 * receives, it builds a SearchActivity intent from the fragment's context and starts that intent
 * from the fragment.
 */
package com.app.base.home.ui.callback;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.main.home.HomeFragment;
import com.selrolix.dalsaren.ui.search.SearchActivity;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class SearchClickConsumer<T> implements Consumer<Unit> {

    public final HomeFragment homeFragment;

    @Override
    public final void accept(Unit unit) {
        Fragment fragment = homeFragment;
        SearchActivity.Companion companion = SearchActivity.Companion;
        // requireContext throws IllegalStateException when the fragment is not attached, so clicks
        // must arrive while it is attached.
        Context requireContext = fragment.requireContext();
        fragment.startActivity(companion.newIntent(requireContext));
    }

    public SearchClickConsumer(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}

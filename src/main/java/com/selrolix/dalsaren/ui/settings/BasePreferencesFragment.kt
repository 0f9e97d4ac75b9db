/*
 * Base screen for settings pages: it inflates a toolbar and a RecyclerView, then fills the list
 * through GenericPreferenceAdapter with the items a subclass returns from providePreferenceItems.
 * It adds 32dp side and end spacing and vertical overscroll. When dark mode changes, the toolbar
 * is recoloured and the rows are rebound. onDestroyView drops the listener and the adapter so
 * nothing keeps the old views alive. prefAdapter is lateinit and can only be read after
 * onCreateView.
 */
package com.selrolix.dalsaren.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import com.selrolix.dalsaren.util.view.ChunchunToolbar

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

abstract class BasePreferencesFragment : BasicFragment() {

    lateinit var prefAdapter: GenericPreferenceAdapter
    var actionBar: ChunchunToolbar? = null
    var prefRecycler: RecyclerView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_preferences,
            container,
            false
        )
        actionBar = root.findViewById(R.id.action_bar)
        actionBar?.apply {
            setTitleText(getString(R.string.lc_title_preferences))
            // The back arrow hands off to the activity's own back handling.
            setBackListener { requireActivity().onBackPressed() }
        }
        // 32dp is converted to pixels once and reused for the left and right base offsets and for
        // the start and end spacing.
        val offset = DimensionUtil.dpToPxInt(32)
        prefRecycler = root.findViewById(R.id.recycler)
        // Items are requested anew on every view creation, so a subclass can return fresh state
        // each time the screen is rebuilt.
        prefAdapter = GenericPreferenceAdapter(providePreferenceItems())
        prefRecycler?.adapter = prefAdapter
        prefRecycler?.layoutManager = LinearLayoutManager(requireContext())
        prefRecycler?.addItemDecoration(
            LCTypeBasedItemDecoration.Builder()
                .setBaseOffsetValues(
                    offset, 0, offset, 0
                )
                .setStartSpacing(offset)
                .setEndSpacing(offset)
                .build()
        )
        OverScrollDecoratorHelper.setUpOverScroll(prefRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        return root
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        actionBar?.setDarkMode(isDarkMode)
        prefRecycler?.skinNotifyDataSetChanged()
    }

    /**
     * Subclasses supply the rows in display order; each must be a BasePreference subtype that the
     * adapter maps to a view type.
     */
    abstract fun providePreferenceItems(): List<BasePreference>



    /**
     * The listener is cleared before the toolbar reference is dropped. Detaching the adapter stops
     * the RecyclerView and the adapter from referencing each other after the view is gone.
     */
    override fun onDestroyView() {
        actionBar?.setBackListener(null)
        actionBar = null
        prefRecycler?.adapter = null
        prefRecycler = null
        super.onDestroyView()
    }
}
